/*
 * Clickable text span that opens a titled web page in PrivateWebViewActivity when tapped, and
 * draws its text in light blue.
 */
package com.fenvonor.robot.phone.ui.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.PrivateWebViewActivity;

public class PrivacyLinkSpan extends ClickableSpan {

    String title;
    String url;
    Context context;

    public PrivacyLinkSpan(Context context, String title, String url) {
        this.title = title;
        this.url = url;
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the color is set and the superclass draw state is not applied, so the link text
        // shows without ClickableSpan's underline.
        ds.setColor(context.getResources().getColor(R.color.light_blue));
    }

    @Override
    public void onClick(View widget) {
        PrivateWebViewActivity.launch(context, title, url);
    }
}
