/*
 * Intro screen shown before Wi-Fi setup, when binding or rebinding a device. onCreate reads the
 * rebind flag from the intent and uses it to choose the title and the illustration. The next
 * button logs a statistics event, opens WifiSetActivity with the same flag and closes this screen.
 */
package com.fenvonor.robot.phone.ui.account.wifiset;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.sdk.stats.StatisticsManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;

public class WifiSetIntroduceActivity extends StatActivity {

    @Bind(R.id.iv_titlebar_back)
    ImageView ivTitlebarBack;
    @Bind(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @Bind(R.id.iv_wifi_introduce_body)
    ImageView ivWifiIntroduceBody;
    @Bind(R.id.tv_wifi_next)
    TextView tvWifiNext;
    /**
     * Set once in onCreate from the intent and passed on unchanged by onClick.
     */
    public boolean isRebind;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_setintroduce);
        ButterKnife.bind(this);
        // 判断是绑定还是重绑
        isRebind = IntentExtras.isRebind(this);
        if (isRebind) {
            // For a rebind, the title is the generic bind string when the parent name is empty;
            // otherwise the rebind string is formatted with that name.
            tvTitlebarTitle.setText(TextUtils.isEmpty(ServiceLocator.getEngine().getParentName()) ? getString(R.string.binddevice) :
                    String.format(getString(R.string.rebind_parent), ServiceLocator.getEngine().getParentName()));
            // Loads the drawable resource through Glide, with SOURCE disk caching for the rebind
            // image.
            Glide.with(this).load(Integer.valueOf(R.drawable.wifi_rebind))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivWifiIntroduceBody);
        } else {
            tvTitlebarTitle.setText("绑定伴读机");
            Glide.with(this).load(Integer.valueOf(R.drawable.wifi_introduce)).into(ivWifiIntroduceBody);
        }
    }

    /**
     * Callers of start skip this screen and go straight to WifiSetActivity with the flag.
     */
    public static void start(Context context, boolean rebind) {
        WifiSetActivity.start(context, rebind);
    }

    @OnClick(R.id.tv_wifi_next)
    public void onClick() {

        // The event carries a compact timestamp and the user's phone number as parameters.
        String nowtime = DateUtils.currentTimestampCompact();
        String parentID = ServiceLocator.getEngine().getUserPhone();
        HashMap<String, String> map = new HashMap<>();
        map.put("ClickTime", nowtime);
        map.put("PhoneNumber", parentID);
        StatisticsManager.getInstance().onEventWithParams(this, "bindingnext", map);

        WifiSetActivity.start(this, isRebind);
        // Finishing means that going back from setup does not return to this screen.
        finish();
    }

    @OnClick(R.id.iv_titlebar_back)
    public void titlebarBack() {
        finish();
    }
}
