/*
 * Fills the guide view that the activity passes in. It sets the title, hides the right button,
 * applies the shared web settings to the WebView, and loads the guide page.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.startingline.StartingLineWebViewActivity;

class GuideViewCallback implements DIYViewListener {
    final DIYCartoonSelectFragment fragment;

    GuideViewCallback(DIYCartoonSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClicked(View view) {
        TextView titleView = (TextView) view.findViewById(R.id.base_title);
        titleView.setText("绘本DIY攻略");
        view.findViewById(R.id.base_right_imb).setVisibility(View.INVISIBLE);
        WebView webView = (WebView) view.findViewById(R.id.websview);
        WebSettings settings = webView.getSettings();
        StartingLineWebViewActivity.configureWebSettings(settings);
        webView.setWebChromeClient(new WebChromeClient());
        // GuideWebViewClient returns false for every URL, so links on the guide page open inside
        // this WebView.
        webView.setWebViewClient(new GuideWebViewClient(this));
        webView.loadUrl("https://server.storybook.example/manual/guide.html");
    }
}
