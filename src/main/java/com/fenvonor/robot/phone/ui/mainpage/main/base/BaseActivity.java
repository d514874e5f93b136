/*
 * Builds a screen with a fixed title bar (back button, title text, action icon) above a content
 * area. onCreate installs the base layout and wires the two buttons. Subclasses then call
 * setContentView, which inflates their layout into the content frame instead of replacing the
 * window content. View lookups are lazy and cached, so they work only after onCreate has set the
 * base layout.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.util.AppResources;

/**
 * 带标题栏的界面父类：根据需要设定右侧图标
 */
public class BaseActivity extends StatActivity {

    private ImageView backButton;
    private RelativeLayout titleBar;
    private ImageView actionButton;
    private TextView titleView;
    private FrameLayout contentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features can only be requested before any content is set, so this runs ahead of
        // super.onCreate and the base layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Calls the superclass version so the base layout fills the window; this class's own
        // override would inflate into a content frame that does not exist yet.
        super.setContentView(2130903075);
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through finishWithResult so a subclass can change what the back button
                // does.
                finishWithResult();
            }
        });

        getActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick();
            }
        });
    }



    /**
     * Hook for the title bar's right icon; it does nothing unless a subclass overrides it.
     */
    protected void onActionClick(){

    }

    protected void finishWithResult() {
        setResult(RESULT_FIRST_USER);
        finish();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Adds the subclass layout as a child of the content frame, so the title bar stays in
        // place above it.
        View.inflate(this, layoutResID, getContentContainer());
    }

    protected void showTitle(String title, int titleColor) {
        // A null or empty title hides the title view entirely.
        if(TextUtils.isEmpty(title)){
            getTitleView().setVisibility(View.GONE);
        }else{
            getTitleView().setVisibility(View.VISIBLE);
            applyTitleColor(titleColor);
            getTitleView().setText(title);
        }
    }

    protected void applyTitleColor(int titleColor) {
        // A negative argument selects the default color resource; any other value is passed to
        // AppResources.getColor as a color resource id.
        int resTitleColor = titleColor < 0 ? 2131623949 : titleColor;
        getTitleView().setTextColor(AppResources.getColor(resTitleColor));
    }

    protected void setTitleBarBackground(int titleBgColor) {
        getTitleBar().setBackgroundResource(titleBgColor);
    }

    protected void setActionIcon(int iconIdRes, boolean visible) {
        applyIcon(getActionButton(), iconIdRes, visible);
    }


    private void applyIcon(ImageView icon, int iconIdRes, boolean visible) {
        // The icon is shown only when visible is true and the id is non-negative; otherwise it is
        // hidden and keeps its old image.
        if (visible && iconIdRes >= 0){
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(iconIdRes);
        }else{
            icon.setVisibility(View.GONE);
        }
    }
    public TextView getTitleView() {
        if (titleView == null) {
            titleView = findViewSafely(R.id.message);
        }
        return titleView;
    }

    public RelativeLayout getTitleBar() {
        if (titleBar == null) {
            titleBar = findViewSafely(R.id.title_layout);
        }
        return titleBar;
    }

    public ImageView getBackButton() {
        if (backButton == null) {
            backButton = findViewSafely(R.id.img_left);
        }
        return backButton;
    }

    public ImageView getActionButton() {
        if (actionButton == null) {
            actionButton = findViewSafely(R.id.action_icon);
        }
        return actionButton;
    }

    public FrameLayout getContentContainer() {
        if (contentContainer == null) {
            contentContainer = findViewSafely(R.id.content);
        }
        return contentContainer;
    }

    /**
     * 安全地获取View，无需进行强制转型
     */
    protected final <T extends View> T findViewSafely(int viewId) {
        // findViewById returns null when the id is absent; a type mismatch is logged with the
        // class name and then rethrown.
        T view = null;
        try {
            view = (T) super.findViewById(viewId);
        } catch (ClassCastException e) {
            Logger.logThrowable(getClass().getSimpleName(), "找不到你所需要的View或者你的View类型错误", e);
            throw e;
        }
        return view;
    }

}
