/*
 * Web page viewer with a title bar, configured through static title, url and mode fields that the
 * start methods set before launch. When its view is created, it sets up the WebView and a client
 * that sends video links to an external app. It then loads url, or the default guide path when url
 * is empty. Mode decides whether back walks the page history (only mode 1) and whether an empty
 * title is replaced by the page's title (any mode but 3).
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.endpoints.ApiPaths;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatFragment;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

public class UserGuideFragment extends StatFragment {

    @Bind(R.id.tv_title)
    TextView tvTitlebarTitle;

    @Bind(R.id.webview)
    WebView webView;
    static final String TAG = UserGuideFragment.class.getSimpleName();
    /**
     * Static, so the value set before launch is seen by the next instance, and it persists across
     * instances until a setter changes it.
     */
    static String title;
    /**
     * Once onViewCreated replaces an empty url with the default guide path, the field keeps that
     * path until a setter changes it.
     */
    private static String url;
    /**
     * Mode 1 enables history navigation on back; mode 3 suppresses page titles; other values
     * trigger neither case.
     */
    static int mode;

    public UserGuideFragment() {

    }

    public static void setTitle(String title) {
        UserGuideFragment.title = title;
    }

    public static void setUrl(String url) {
        UserGuideFragment.url = url;
    }

    public static void setMode(int mode) {
        UserGuideFragment.mode = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_guide, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    @SuppressLint("NewApi")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (TextUtils.isEmpty(title)) {
            // The placeholder is only shown, not stored into title, so onPageFinished can still
            // show the page's title.
            tvTitlebarTitle.setText("玩命加载中...");
        } else {
            tvTitlebarTitle.setText(title);
        }

        webView = (WebView) view.findViewById(R.id.webview);

        // Settings are applied before any load, so the first page already runs with JavaScript and
        // DOM storage enabled.
        configureWebSettings(webView.getSettings());
        WebChromeClient client = new WebChromeClient();
        webView.setWebChromeClient(client);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The extension comes from the URL text, for example "a.mp4" gives "mp4", which
                // the singleton maps to "video/mp4".
                String filetype = MimeTypeMap.getFileExtensionFromUrl(url);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(filetype);
                Logger.info(TAG, "url:" + url + ";mimeType:" + mimeType);
                // Video URLs go to an external viewer through ACTION_VIEW, and the WebView stays
                // on its current page.
                if (mimeType != null && mimeType.contains("video")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setDataAndType(uri, mimeType);
                    startActivity(intent);
                } else {
                    // With an empty title, this blanks the bar until onPageFinished puts the page
                    // title in, except in mode 3, where it stays blank.
                    tvTitlebarTitle.setText(title);
                    view.loadUrl(url);
                    Logger.info(TAG, "shouldOverrideUrlLoading url:" + url);
                }
                // Returning true tells the WebView the app handled the URL in both branches;
                // non-video links are loaded explicitly by the loadUrl call above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // An empty title in mode 3 leaves the bar as it is: the placeholder on the first
                // load, blank after following a link.
                if (!TextUtils.isEmpty(title)) {
                    tvTitlebarTitle.setText(title);
                } else {
                    if (mode != 3) {
                        tvTitlebarTitle.setText(view.getTitle());
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Hides the shared loading dialog in case one is showing. Only main-frame failures
                // show a toast; failures of sub-resources are just logged.
                DialogHelper.getDialogFactory().hideLoading();
                Logger.info(TAG, "onReceivedError des:" + error.getDescription());
                if (request.isForMainFrame()) {
                    ToastUtil.show("错误: " + error.getDescription());
                }
            }

        });

        // A null or empty url falls back to the default guide path, and that path is written back
        // into the static field.
        if (TextUtils.isEmpty(url)) {
            url = ApiPaths.userGuidePath;
        }
        webView.loadUrl(url);

    }

    /**
     * Zoom works by gesture with the on-screen controls hidden. Wide viewport with overview mode
     * fits the page to the screen width.
     */
    @SuppressLint("NewApi")
    private void configureWebSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    @OnClick(R.id.back)
    public void goBack(View v) {
        Logger.info(TAG, "goback:" + webView.canGoBack());
        // In mode 1, back steps through WebView history before closing. In any other mode, or with
        // no history left, it finishes the activity; for example, in mode 3 after two followed
        // links, back closes at once.
        if (webView != null && webView.canGoBack() && mode == 1) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destroy releases the WebView's resources, so it must not be used after this point, and
        // the views are unbound afterwards.
        if (webView != null)
            webView.destroy();
        ButterKnife.unbind(this);
    }

}
