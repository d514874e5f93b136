/*
 * Runs the DIY picture-book recording screen. onCreate binds the views, puts either the draft
 * image editor or the selector into R.id.fragment_content, and asks whether to scan or type when
 * the code is "-1". The image button opens a guide popup, whose web view is set up through
 * GuideViewInitializer and then guideCallback. Back clicks and key presses save the book while the
 * image editor is shown. Activity results go to the current fragment, and both static starters use
 * request code 50502.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.cartoon.ETCBAction;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.robot.phone.ui.isbn.IsbnScanHandler;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.startingline.StartingLineWebViewActivity;
import com.fenvonor.robot.phone.ui.util.DialogUtil;
import com.fenvonor.robot.phone.ui.util.ViewInitializer;
import com.fenvonor.robot.sdk.stats.StatisticsManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class DIYCartoonActivity extends StatActivity {

    @Bind(R.id.title) TextView title;
    @Bind(R.id.right_button) TextView rightBtn;
    @Bind(R.id.rightI_btn) ImageView rightIBtn;
    public PopupWindow popupWindow;
    /**
     * GuideViewInitializer hands the guide popup view to this listener, and skips the call if the
     * field is null.
     */
    public DIYViewListener guideCallback = new GuidePageListener(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_cartoon);
        // Binding has to follow setContentView and come before initViews, because initViews reads
        // the bound title and button fields.
        ButterKnife.bind(this);
        initViews();
        promptScanOrInput();
        // The right button's margins are zeroed in code after initViews has already made it
        // visible.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightBtn.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        rightBtn.setLayoutParams(params);
    }

    @OnClick(R.id.rightI_btn)
    public void showGuide(View view)
    {
        StatisticsManager.getInstance().onEvent(this,"diyReadmePage");
        ArrayList<Integer> layoutIds = new ArrayList<>();
        layoutIds.add(R.id.right_btn);
        // The popup is stored so the R.id.right_btn click in GuidePopupClickListener can dismiss it.
        popupWindow = DialogUtil.getInstance().showPopup(view, this, R.layout.item_guide, new GuidePopupClickListener(this),
                null, layoutIds, 1004, -1, true, new GuideViewInitializer(this));
    }
    /**
     * Only the exact code "-1" opens the dialog; any other code, such as "123" or the draft code
     * "-2", returns at once.
     */
    private void promptScanOrInput() {
        String code = IntentExtras.getCartoonCode(this);
        if (!TextUtils.equals(code, "-1")) {
            return;
        }
        DialogHelper.getDialogFactory().showConfirmDialog(this, "提示", "扫描", "输入", "您可以通过扫描条形码的方式来获取绘本信息，或者手动输入", new ScanOrInputCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is cast to DIYResultFragment without a type check, so this path expects
        // that type in the container; with no fragment, the result is ignored.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        if (fragment != null) {
            DIYResultFragment resultFragment = (DIYResultFragment) fragment;
            resultFragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.back_btn)
    public void back() {
        // The book is saved before finish. RESULT_OK is set only while the image fragment is
        // shown, so from the selector the caller gets the default result.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        if (fragment instanceof DIYCartoonImageFragment) {
            DIYCartoonImageFragment imageFragment = (DIYCartoonImageFragment) fragment;
            imageFragment.saveBook();
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press saves the book while the image fragment is shown, and reports RESULT_OK. The
        // event still goes on to the default handling.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        if (fragment instanceof DIYCartoonImageFragment) {
            DIYCartoonImageFragment imageFragment = (DIYCartoonImageFragment) fragment;
            imageFragment.saveBook();
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        rightIBtn.setVisibility(View.VISIBLE);
        rightIBtn.setImageResource(R.drawable.guide_bt);

        String code = IntentExtras.getCartoonCode(this);
        // ""+-2 builds the string "-2", which marks a draft. The draft JSON is read from saveDir
        // plus the name passed in the intent.
        if (TextUtils.equals(code, ""+-2)) {   //如果是草稿
            String name = IntentExtras.getCartoonName(this);
            String filePath = DIYCartoonImageFragment.saveDir + name;
            File file = new File(filePath);
            try {
                ETCBAction etcbAction = GsonHelper.loadJsonFile(file, ETCBAction.class);
                showFragment(new DIYCartoonImageFragment(etcbAction));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtil.show("草稿不存在");
                // finish does not stop this method, so the title and button text below are still
                // set on the closing screen.
                finish();
            }
        } else {
            showFragment(new DIYCartoonSelectFragment());
        }
        title.setText("绘本录制");
        rightBtn.setText("下一步");
        rightBtn.setVisibility(View.VISIBLE);
    }

    void showFragment(Fragment fragment) {
        // Each call replaces whatever is in the container. commitAllowingStateLoss lets the
        // replace go ahead even after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment).commitAllowingStateLoss();
    }

    public static void startWithCode(Activity activity, String code) {
        Intent intent = new Intent(activity, DIYCartoonActivity.class);
        IntentExtras.putCode(intent, code);
        activity.startActivityForResult(intent, 50502);
    }

    /**
     * The name matters only with code "-2", where initViews uses it as the draft file name.
     */
    public static void startWithCodeAndName(Activity activity, String code, String name) {
        Intent intent = new Intent(activity, DIYCartoonActivity.class);
        IntentExtras.putCode(intent, code);
        IntentExtras.putName(intent, name);
        activity.startActivityForResult(intent, 50502);
    }

    static class GuidePopupClickListener implements View.OnClickListener {
        final DIYCartoonActivity activity;

        GuidePopupClickListener(DIYCartoonActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Only R.id.right_btn dismisses the popup; clicks on any other view do nothing.
            // popupWindow is set by showGuide before this popup exists.
            if (v.getId() == R.id.right_btn) {
                this.activity.popupWindow.dismiss();
            }
        }
    }

    static class GuideViewInitializer implements ViewInitializer {
        final DIYCartoonActivity activity;

        GuideViewInitializer(DIYCartoonActivity activity) {
            this.activity = activity;
        }

        @Override
        public void initView(View view) {
            // With guideCallback set to null, the guide popup opens with its web view left
            // unconfigured and nothing loaded.
            if (this.activity.guideCallback != null) {
                this.activity.guideCallback.onViewClicked(view);
            }
        }
    }

    static class GuidePageListener implements DIYViewListener {
        final DIYCartoonActivity activity;

        GuidePageListener(DIYCartoonActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onViewClicked(View view) {
            ((TextView) view.findViewById(R.id.guide_title)).setText("绘本DIY攻略");
            // The guide popup hides its own right button and shows a fixed title in place of it.
            view.findViewById(R.id.guide_right_btn).setVisibility(View.INVISIBLE);
            WebView webView = (WebView) view.findViewById(R.id.web_view);
            // Settings come from the shared StartingLineWebViewActivity helper. The chrome and
            // view clients must be set before loadUrl so they apply to the first page.
            StartingLineWebViewActivity.configureWebSettings(webView.getSettings());
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new GuidePageWebViewClient(this));
            webView.loadUrl("https://server.example/manual/guide.html");
        }

        static class GuidePageWebViewClient extends WebViewClient {
            final GuidePageListener listener;

            GuidePageWebViewClient(GuidePageListener listener) {
                this.listener = listener;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load every link itself, so links stay inside
                // the popup.
                return false;
            }
        }
    }

    static class ScanOrInputCallback implements ConfirmCallback {
        final DIYCartoonActivity activity;

        ScanOrInputCallback(DIYCartoonActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm(boolean isChecked) {
            // The "扫描" button starts the camera scan. The "输入" button goes to onCancel, which does
            // nothing, leaving the selector screen as it is.
            IsbnScanHandler.getInstance(this.activity).startCameraScan();
        }

        @Override
        public void onCancel(boolean isChecked) {
        }
    }
}
