/*
 * Shows the screen for a user who has not yet added a reading device. From here the user can start
 * Wi-Fi setup, open the QR scanner or open the user guide. The on-screen back button and the back
 * key both ask whether to log in again with another phone number. onBackPressed skips that
 * question and goes straight to login.
 */
package com.fenvonor.robot.phone.ui.account.bind;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.ui.account.login.LoginActivity;
import com.fenvonor.robot.phone.ui.account.wifiset.WifiSetIntroduceActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.mine.second.UserGuideActivity;
import com.fenvonor.robot.sdk.stats.StatisticsManager;

import java.util.HashMap;

public class ChooseCharacterActivity extends StatActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    TextView right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because bind looks up every bound
        // view and fails if one is missing.
        setContentView(R.layout.choose_character);
        ButterKnife.bind(this);

        title.setText("您还没有添加伴读机");
    }

    /**
     * The back key shows the confirm dialog and the event is consumed here, so the default back
     * handling does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirming launches LoginActivity but leaves this activity running. Cancelling does nothing,
     * so the user stays on this screen.
     */
    private void showQuitDialog() {
        DialogHelper.getDialogFactory().showConfirmDialog(this, "提示", "确定", "取消",
                "您确定更换手机号重新登录么？", new ConfirmCallback() {
                    @Override
                    public void onConfirm(boolean isDisableTip) {
                        LoginActivity.launch(ChooseCharacterActivity.this);
                    }

                    @Override
                    public void onCancel(boolean isDisableTip) {
                    }
                });
    }

    /**
     * Unlike the back key and the back button, this path opens login at once without the confirm
     * dialog.
     */
    @Override
    public void onBackPressed() {
        LoginActivity.launch(ChooseCharacterActivity.this);
    }

    /**
     * All four ids come through this one method, which the generated binder calls, and the switch
     * picks the action by view id.
     */
    @OnClick({R.id.add_by_wifi, R.id.add_by_qr, R.id.back, R.id.right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_by_wifi:
                // Navigation starts first. The "bindingdooba" statistics event is then sent with
                // the click time and the signed-in user's phone number as parameters.
                WifiSetIntroduceActivity.start(this, false);
                String clickWifiTime = DateUtils.currentTimestampCompact();
                String userPhoneNum = ServiceLocator.getEngine().getUserPhone();
                HashMap<String, String> clickWifiMap = new HashMap<>();
                clickWifiMap.put("ClickTime", clickWifiTime);
                clickWifiMap.put("PhoneNumber", userPhoneNum);
                StatisticsManager.getInstance().onEventWithParams(ChooseCharacterActivity.this, "bindingdooba", clickWifiMap);
                break;
            case R.id.add_by_qr:
                // The QR path goes through VerifyChosenActivity's static helper and records no
                // statistics event.
                VerifyChosenActivity.openQrScanner(this);
                break;
            case R.id.back:
                showQuitDialog();
                break;
            case R.id.right:
                UserGuideActivity.start(this);
                break;
        }
    }

}
