/*
 * Shows a web page under a title bar. onCreate binds the views, then initViews sets a default
 * title, web settings and client and starts a default page load. initExtras then replaces the
 * title and page with any given in the intent. configureWebSettings is shared with the list
 * screen's popup, which applies the same settings to its own web view.
 */
package com.fenvonor.robot.phone.ui.startingline;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

public class StartingLineWebViewActivity extends StatActivity {

    public static String TAG = StartingLineWebViewActivity.class.getSimpleName();

    @Bind(R.id.tv_titlebar_title) TextView tvTitlebarTitle;
    @Bind(R.id.webView)           WebView webView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_webview);
        ButterKnife.bind(this);
        // initViews must run before initExtras, so that an intent URL's loadUrl replaces the
        // default load started there.
        initViews();
        initExtras();
    }

    @OnClick(R.id.titlebar_back) public void back() {
        finish();
    }

    private void initViews() {
        tvTitlebarTitle.setText("阅读起跑线");
        configureWebSettings(webView.getSettings());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new StartingLineWebViewClient(this));

        webView.loadUrl("https://www.baidu.com");
    }

    /**
     * A title or url put by the starter replaces the defaults set in initViews.
     */
    private void initExtras() {
        String title = IntentExtras.getTitle(this);
        if (!TextUtils.isEmpty(title)) {
            tvTitlebarTitle.setText(title);
        }
        String url = IntentExtras.getUrl(this);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Static so the list screen's popup can give its web view the same settings without an
     * instance of this activity.
     */
    @SuppressLint("NewApi") public static void configureWebSettings(WebSettings webSettings)
    {
        //使得支持javascript
        webSettings.setJavaScriptEnabled(true);
        // Built-in zoom stays on for pinch gestures, while setDisplayZoomControls(false) hides the
        // on-screen zoom buttons.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        // 支持dom存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);
        //和插件有关
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // With multiple windows off, links that target a new window load in this same web view.
        webSettings.setSupportMultipleWindows(false);

        webSettings.setLoadWithOverviewMode(true);
        // Wide viewport together with overview mode zooms out pages laid out wider than the screen
        // so they fit its width.
        webSettings.setUseWideViewPort(true);
    }

}
