/*
 * Fills a guide view: sets its title text, hides the close icon, applies the shared web settings
 * to its WebView, installs the clients and loads a fixed guide page. The view passed in must
 * contain tv_title, iv_close and webview, or the lookups return null.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.startingline.StartingLineWebViewActivity;
import com.fenvonor.robot.phone.ui.util.ViewInitializer;

class BookShelfFragment$13 implements ViewInitializer {
    final BookShelfFragment fragment;

    BookShelfFragment$13(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_title)).setText("绘本DIY攻略");
        // 4 is View.INVISIBLE, so the close icon keeps its layout space but is not drawn.
        view.findViewById(R.id.iv_close).setVisibility(4);
        WebView webView = (WebView) view.findViewById(R.id.webview);
        StartingLineWebViewActivity.configureWebSettings(webView.getSettings());
        webView.setWebChromeClient(new WebChromeClient());
        // The client from BookShelfFragment$13$1 keeps link navigation inside this WebView; the
        // plain WebChromeClient adds only default behaviour.
        webView.setWebViewClient(new BookShelfFragment$13$1(this));
        webView.loadUrl("https://docs.example/manual/guide.html");
    }
}
