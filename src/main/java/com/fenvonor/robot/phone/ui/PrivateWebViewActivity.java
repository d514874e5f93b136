/*
 * Shows a web page inside the app, with a title bar and a back button that closes the screen.
 * launch puts the title and url into the intent extras, and onCreate reads them back under the
 * same keys.
 */
package com.fenvonor.robot.phone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

public class PrivateWebViewActivity extends StatActivity {

    @Bind(R.id.wv)
    WebView mWebView;

    @Bind(R.id.iv_base_delete)
    ImageView mBack;

    @Bind(R.id.textView_title)
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_private);
        // Binding has to come after setContentView and before mTitle, mBack or mWebView are used,
        // or those fields are still null.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        mTitle.setText(title);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The url is whatever the caller put under "url"; launch is the only shown code that sets
        // it.
        String url = intent.getStringExtra("url");
        mWebView.loadUrl(url);
    }

    /**
     * Starts the screen from any context, pairing the extras read in onCreate.
     */
    public static void launch(Context context, String title, String url) {

        Intent intent = new Intent(context, PrivateWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
