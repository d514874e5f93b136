package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.DIYCartoonActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.util.IntentExtras;

/**
 * 绘本DIY攻略: the DIY guide page; the button starts making a book (DIYCartoonActivity, code "-1").
 * The title is the intent's title when one is given.
 */
public class GuideBookSteptwoActivity extends StatActivity {
    static final String GUIDE_URL = "https://docs.example/manual/guide.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookshelf_guide);
        String title = IntentExtras.getTitle(this);
        ((TextView) findViewById(R.id.guide_title)).setText(TextUtils.isEmpty(title) ? "绘本DIY攻略" : title);
        findViewById(R.id.guide_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.guide_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(GUIDE_URL);
        findViewById(R.id.guide_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DIYCartoonActivity.startWithCode(GuideBookSteptwoActivity.this, "-1");
                finish();
            }
        });
    }

    public static void startDiyCartoon(Context context) {
        context.startActivity(new Intent(context, GuideBookSteptwoActivity.class));
    }
}
