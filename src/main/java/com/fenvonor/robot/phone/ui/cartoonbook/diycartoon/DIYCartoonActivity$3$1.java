package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DIYCartoonActivity$3$1 extends WebViewClient {
    final DIYCartoonActivity$3 listener;

    DIYCartoonActivity$3$1(DIYCartoonActivity$3 listener) {
        this.listener = listener;
    }

    /**
     * Returning false keeps link navigation inside this WebView instead of handing it to another
     * app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
