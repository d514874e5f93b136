package com.fenvonor.robot.phone.ui.mainpage.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonor.huidu.R;

/**
 * One button of the main page's bottom bar: an icon over a title, and a red dot for unread
 * content. The icon is a selector, so select() and unselect() switch it through the selected
 * state.
 */
public class TabView extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;
    private ImageView dotView;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        FrameLayout iconFrame = new FrameLayout(context);
        iconView = new ImageView(context);
        iconFrame.addView(iconView, new FrameLayout.LayoutParams(dp(24), dp(24)));
        dotView = new ImageView(context);
        dotView.setImageResource(R.drawable.support_red);
        dotView.setVisibility(View.GONE);
        iconFrame.addView(dotView, new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.RIGHT));
        addView(iconFrame, new LayoutParams(dp(30), dp(26)));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        unselect();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setIconRes(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    public void select() {
        setSelected(true);
        titleView.setTextColor(getResources().getColor(R.color.main));
    }

    public void unselect() {
        setSelected(false);
        titleView.setTextColor(Color.GRAY);
    }

    public void setDotVisible(boolean visible) {
        dotView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
