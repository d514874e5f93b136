package com.fenvonor.robot.phone.ui.account.wifiset;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.account.qrcode.zxing.QrCodeHelper;
import com.fenvonor.robot.phone.ui.cartoonbook.search.OnRightDrawableClickListener;
import com.fenvonor.robot.phone.ui.cartoonbook.search.XEditText;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.startingline.ItemClickListener;
import com.fenvonor.robot.phone.ui.util.DialogUtil;
import com.fenvonor.robot.phone.ui.util.ViewInitializer;
import com.fenvonor.robot.phone.ui.util.WifiSelectListener;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.util.WifiConnector;

import java.util.ArrayList;

/**
 * Wi-Fi set-up of the robot: the user picks the network (the list opens from the right icon of the
 * name field, and a password saved for that network is filled in) and types its password; next
 * shows a QR code with the user id, the network and the password, which the robot scans to join the
 * network and bind to this account. Once the robot has scanned it, the waiting screen follows until
 * the bind is confirmed. Its listeners are its nested classes.
 */
public class WifiSetActivity extends StatActivity implements View.OnClickListener, PopupWindow.OnDismissListener {

    public static final String TAG = "WifiSetActivity";

    /**
     * The screen created last, for the static entry points and the bind check.
     */
    static Activity instance;

    XEditText etWifiSsid;
    EditText etWifiPasswd;
    /**
     * Filled by SelectFieldWifiListener; this screen shows no such field.
     */
    EditText etSelect;
    /**
     * The code popup; binding_goto_btn closes it.
     */
    PopupWindow dialog;
    boolean isRebind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_set);
        instance = this;
        isRebind = IntentExtras.isRebind(this);
        AccountManager2.getInstance().setRebind(isRebind);
        etWifiSsid = (XEditText) findViewById(R.id.et_wifi_ssid);
        etWifiPasswd = (EditText) findViewById(R.id.et_wifi_passwd);
        etWifiSsid.setRightDrawableClickListener(new SsidIconClickListener(this));
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_wifi_next).setOnClickListener(this);
        WifiConnector.getInstance(getApplicationContext()).startScanning();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_wifi_next:
                showBindingCode();
                break;
        }
    }

    /**
     * The networks the phone sees; picking one fills the name and its saved password.
     */
    final void handleRightDrawableClick() {
        DialogUtil.getInstance().showWifiListPopup(etWifiSsid, WifiConnector.getInstance(getApplicationContext()).getScanSsids(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WifiConnector.getInstance(getApplicationContext()).startScanning();
                        DialogUtil.getInstance().refreshWifiList();
                    }
                }, new SsidSelectListener(this));
    }

    /**
     * The password is kept for the network (key_WifiSetActivity_passwd + name) before the code is
     * shown.
     */
    private void showBindingCode() {
        final String ssid = etWifiSsid.getText().toString().trim();
        final String passwd = etWifiPasswd.getText().toString();
        if (TextUtils.isEmpty(ssid)) {
            ToastUtil.showToast("请选择Wi-Fi");
            return;
        }
        ServiceLocator.getEngine().getDefaultPreferences().edit()
                .putString("key_WifiSetActivity_passwd" + ssid, passwd).apply();
        ArrayList<Integer> buttons = new ArrayList<>();
        buttons.add(R.id.binding_goto_btn);
        dialog = DialogUtil.getInstance().showPopup(etWifiSsid, this, R.layout.popup_wifi_qrcode,
                new CodePopupClickListener(this), null, buttons, DialogUtil.StyleStatus.center,
                ViewGroup.LayoutParams.MATCH_PARENT, true, new CodePopupInitializer(this, new ItemClickListener() {
                    @Override
                    public void onItemClick(View contentView) {
                        QrCodeHelper.showQrCodeWithParts((ImageView) contentView.findViewById(R.id.iv_wifi_qrcode),
                                false, ssid, passwd);
                    }
                }));
        dialog.setOnDismissListener(this);
    }

    /**
     * The robot has scanned the code: wait for its bind.
     */
    @Override
    public void onDismiss() {
        DialogUtil.getInstance().setWindowAlpha(this, 1.0f);
        WifiSetWaittingActivity.start(this, isRebind);
    }

    /**
     * Asks the server for the family: with the robot bound, baby registration follows.
     */
    final void checkBound() {
        DialogHelper.getDialogFactory().showProgress(this);
        ServiceLocator.getAccountManager().getFamilyInfo(new BindCheckCallback(this));
    }

    @Override
    protected void onDestroy() {
        WifiConnector.release();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public static void start(Context context, boolean rebind) {
        Intent intent = new Intent(context, WifiSetActivity.class);
        IntentExtras.putRebind(intent, rebind);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The robot reports it is back on the network: the open set-up screen checks the bind.
     */
    public static void reconnect() {
        if (instance != null) {
            ((WifiSetActivity) instance).checkBound();
        }
    }

    /**
     * The robot (of this machine type) asks for its network to be set up.
     */
    public static void startWithContent(String machineType) {
        Logger.info(TAG, "startWithContent " + machineType);
        start(ServiceLocator.getEngine().getContext(), false);
    }

    static class SsidSelectListener implements WifiSelectListener {
        final WifiSetActivity activity;

        SsidSelectListener(WifiSetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onWifiSelected(String wifiSsid) {
            // The saved-password key is built from etWifiSsid's text, so the SSID must be set first. A
            // network with nothing saved gets an empty password.
            this.activity.etWifiSsid.setText(wifiSsid);
            DialogUtil.getInstance().dismissSilentAlertPopup();
            // Restore the password saved for the selected network
            this.activity.etWifiPasswd.setText(ServiceLocator.getEngine().getDefaultPreferences().getString("key_WifiSetActivity_passwd" + this.activity.etWifiSsid.getText(), ""));
        }
    }

    static class SelectFieldWifiListener implements WifiSelectListener {
        final WifiSetActivity activity;

        SelectFieldWifiListener(WifiSetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onWifiSelected(String wifiSsid) {
            // This fills only etSelect. Unlike the other listener, it looks up no saved password.
            this.activity.etSelect.setText(wifiSsid);
            DialogUtil.getInstance().dismissSilentAlertPopup();
        }
    }

    static class CodePopupClickListener implements View.OnClickListener {
        final WifiSetActivity activity;

        CodePopupClickListener(WifiSetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Clicks on any other view are ignored and the dialog stays open.
            if (v.getId() == R.id.binding_goto_btn) {
                this.activity.dialog.dismiss();
            }
        }
    }

    static class CodePopupInitializer implements ViewInitializer {
        final WifiSetActivity activity;
        final ItemClickListener itemClickListener;

        CodePopupInitializer(WifiSetActivity activity, ItemClickListener itemClickListener) {
            this.activity = activity;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void initView(View view) {
            // The caller's click listener sets up the inflated view. A null listener is allowed and
            // leaves the view as inflated.
            if (this.itemClickListener != null) {
                this.itemClickListener.onItemClick(view);
            }
        }
    }

    static class BindCheckCallback implements TaskCallback {
        final WifiSetActivity activity;

        BindCheckCallback(WifiSetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void taskOk(String id, Object data) {
            handleBindResult(id, (Response) data);
        }

        public void handleBindResult(String id, Response<?> res) {
            // Task success alone is not enough, so the bound state is checked again. If it is still
            // unbound, the same toast as a failure is shown.
            if (AccountManager2.getInstance().hasHardware()) {
                WifiSetWaittingActivity.gotoAddBaby(WifiSetActivity.instance);
            } else {
                ToastUtil.showToast(String.format("%s还没有绑定成功，稍等一会儿", new Object[]{ServiceLocator.getEngine().getDisplayName()}));
            }
            // Progress is hidden on every path, so both callbacks must keep this call.
            DialogHelper.getDialogFactory().hideProgress();
        }

        @Override
        public void taskFail(String id, int errorCode, Object cause) {
            ToastUtil.showToast(String.format("%s还没有绑定成功，稍等一会儿", new Object[]{ServiceLocator.getEngine().getDisplayName()}));
            DialogHelper.getDialogFactory().hideProgress();
        }
    }

    static class SsidIconClickListener implements OnRightDrawableClickListener {
        final WifiSetActivity activity;

        SsidIconClickListener(WifiSetActivity activity) {
            this.activity = activity;
        }

        @Override
        @SuppressLint({"LongLogTag"})
        public void onRightDrawableClick(View v) {
            Logger.debug(WifiSetActivity.TAG, "onDrawableRightClick: ");
            // The keyboard is closed before the activity handles the click, so its handler always runs
            // with the soft input already hidden.
            IntentExtras.hideSoftInput(this.activity);
            this.activity.handleRightDrawableClick();
        }
    }
}
