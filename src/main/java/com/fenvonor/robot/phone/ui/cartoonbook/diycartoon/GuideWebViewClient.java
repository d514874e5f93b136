/*
 * Keeps navigation inside the guide WebView by returning false from shouldOverrideUrlLoading for
 * every URL.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GuideWebViewClient extends WebViewClient {
    final GuideViewCallback outerCallback;

    GuideWebViewClient(GuideViewCallback callback) {
        this.outerCallback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
