package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.startingline.StartingLineWebViewActivity;

class DIYCartoonActivity$3 implements DIYViewListener {
    final DIYCartoonActivity activity;

    DIYCartoonActivity$3(DIYCartoonActivity activity) {
        this.activity = activity;
    }

    /**
     * Fills the guide popup: it sets the title text, hides the right button, and loads the guide
     * page using the shared web settings.
     */
    @Override
    public void onViewClicked(View view) {
        ((TextView) view.findViewById(R.id.guide_title)).setText("绘本DIY攻略");
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        view.findViewById(R.id.guide_right_btn).setVisibility(View.INVISIBLE);
        WebView webView = (WebView) view.findViewById(R.id.web_view);
        StartingLineWebViewActivity.configureWebSettings(webView.getSettings());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new DIYCartoonActivity$3$1(this));
        webView.loadUrl("https://server.example/manual/guide.html");
    }
}
