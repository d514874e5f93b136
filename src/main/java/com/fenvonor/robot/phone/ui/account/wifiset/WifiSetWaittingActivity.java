/*
 * Waiting screen shown while the device joins Wi-Fi, together with static entry points that end
 * it. The live instance is kept in the static current field, which is set in onCreate and cleared
 * in onDestroy. handleBindOk parses a bind-ok JSON message, stores the hardware id and type, and
 * passes the live screen, if any, to gotoAddBaby. gotoAddBaby runs the bind or rebind success path
 * at most once per waiting screen. finishWithDelay closes the screen after a second, first
 * reopening Wi-Fi setup when this is not a rebind.
 */
package com.fenvonor.robot.phone.ui.account.wifiset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.common.log.Logger;
import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean.Type;
import com.fenvonor.robot.app.appbean.account.BindOKMsg;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class WifiSetWaittingActivity extends StatActivity {


    boolean isRebind;

    @Bind(R.id.iv_wifi_waitting_fly)
    ImageView ivWifiWaittingFly;
    @Bind(R.id.iv_wifi_waitting_fly2)
    ImageView ivWifiWaittingFly2;

    @Bind(R.id.iv_titlebar_back)
    ImageView ivTitlebarBack;
    @Bind(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    /**
     * One-shot guard for gotoAddBaby, cleared for each new waiting screen, so repeated bind-ok
     * messages cannot start the success flow twice.
     */
    public static boolean addBabyStarted = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_setwaitting);
        ButterKnife.bind(this);


        // The static methods reach this screen through current.
        current = this;
        // Re-arms the one-shot guard for this new waiting screen.
        addBabyStarted = false;
        isRebind = IntentExtras.isRebind(this);
        initViews();
    }


    private void initViews() {
        // The back button is hidden. This class closes the screen only through finishWithDelay.
        ivTitlebarBack.setVisibility(View.GONE);
        tvTitlebarTitle.setText("正在连接WIFI");

        // Using the same drawable as the placeholder keeps the image visible while Glide loads it.
        Glide.with(this).load(Integer.valueOf(R.drawable.binding))
                .placeholder(R.drawable.binding)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivWifiWaittingFly);
    }


    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced current, so only this instance's own
        // reference is cleared.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    public static void start(Context context, boolean rebind) {
        Intent intent = new Intent(context, WifiSetWaittingActivity.class);
        IntentExtras.putRebind(intent, rebind);
        context.startActivity(intent);
    }

    static WifiSetWaittingActivity current = null;

    public static void handleBindOk(String json) {
        BindOKMsg bindOKMsg = GsonHelper.fromJson(json, BindOKMsg.class);
        // The hardware id and type are stored even when no waiting screen is live.
        ServiceLocator.getEngine().setHardwareId(Integer.valueOf(bindOKMsg.hardwareid));
        ServiceLocator.getEngine().setHardwareType(bindOKMsg.hardwaretype);
        gotoAddBabyIfActive();
    }

    public static void gotoAddBabyIfActive() {
        if (current != null) {
            gotoAddBaby(current);
        }
    }

    /**
     * Whether the bind or rebind path runs depends on AccountManager2.isRebind, not on this
     * screen's isRebind field.
     */
    public static void gotoAddBaby(Activity activity) {
        Logger.logDebug("WifiSetWaittingActivity", "gotoAddBaby: " + addBabyStarted);
        if (!addBabyStarted) {
            addBabyStarted = true;
            if (AccountManager2.getInstance().isRebind()) {
                // On rebind, a ReBindOk custom message is sent to the engine's group before the
                // rebind success handling runs.
                IMAgent.getAgent().createCustomMsg(true, Type.ReBindOk, "Rebind Ok", ServiceLocator.getEngine().getGroupId(), null);
                AccountManager2.getInstance().onRebindSuccess(activity);
            } else {
                AccountManager2.getInstance().onBindSuccess(activity);
            }
        }
    }

    /**
     * The screen is looked up in current when the task runs after 1000 ms, not when it is posted,
     * so a screen destroyed in the meantime is left alone.
     */
    public static void finishWithDelay(final boolean rebind) {
        Logger.logDebug("WifiSetWaittingActivity", "end: " + current);

        ServiceLocator.getEngine().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    if (!rebind) {
                        Logger.logDebug("WifiSetWaittingActivity", "run: isTopactivity ");
                        // This branch runs only when rebind is false, so setup restarts as a
                        // first-time bind.
                        WifiSetIntroduceActivity.start(WifiSetWaittingActivity.current, rebind);
                    }
                    WifiSetWaittingActivity.current.finish();
                }

            }
        }, 1000);
    }
}
