/*
 * Shows the about page: the app version and one line holding two tappable policy links. onCreate
 * fills in the title and version, then builds a SpannableStringBuilder in which each half of the
 * text carries a PrivacyLinkSpan. Tapping the version text shows the channel name and version code
 * in a toast.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.util.StatusBarUtils;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.AppChannelUtil;
import com.fenvonor.robot.phone.core.util.ToastUtil;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.util.PrivacyLinkSpan;

public class ProductAboutActivity extends StatActivity {
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.privacy)
    TextView mPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutproduction);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarDarkMode(true, this);
        title.setText("关于产品");
        tvVersion.setText(String.format("version %s", ToastUtil.getVersionName((Context) this)));
        SpannableStringBuilder ssb = new SpannableStringBuilder("服务协议|隐私政策");
        PrivacyLinkSpan phoneSpan = new PrivacyLinkSpan(ProductAboutActivity.this,  "用户协议", "https://docs.app.example/hd_userprotocols.html");
        // The span from 0 to 4 covers the first four characters. The second span runs from 5 to
        // the end (9) and covers the last four, leaving the separator at index 4 unlinked.
        ssb.setSpan(phoneSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        PrivacyLinkSpan infoSpan = new PrivacyLinkSpan(ProductAboutActivity.this, "隐私政策", "https://docs.app.example/privacypolicy.html");
        ssb.setSpan(infoSpan, 5, "服务协议|隐私政策".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPrivacy.setText(ssb);
        // Without LinkMovementMethod the TextView would not pass taps on to the spans.
        mPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.tv_version)
    public void getVersion() {
        // The channel is read through the engine's context and turned into a display name before
        // it is shown.
        String channel = AppChannelUtil.getChannelName(AppChannelUtil.getChannel(ServiceLocator.getEngine().getContext()));
        ToastUtil.show("version:" + channel + ";vesionCode:" + ToastUtil.getVersionCode(this));

    }


    @OnClick(R.id.back)
    public void back() {
        finish();
    }

}
