/*
 * WebViewClient whose shouldOverrideUrlLoading returns false, so every link followed inside the
 * page loads in the same WebView rather than being handed off elsewhere.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BookShelfFragment$13$1 extends WebViewClient {
    final BookShelfFragment$13 parent;

    BookShelfFragment$13$1(BookShelfFragment$13 bookShelfFragment$13) {
        this.parent = bookShelfFragment$13;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        return false;
    }
}
