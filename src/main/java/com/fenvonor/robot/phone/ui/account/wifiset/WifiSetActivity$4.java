package com.fenvonor.robot.phone.ui.account.wifiset;

import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.util.DialogUtil;
import com.fenvonor.robot.phone.ui.util.WifiSelectListener;

class WifiSetActivity$4 implements WifiSelectListener {
    final /* synthetic */ WifiSetActivity this$0;

    WifiSetActivity$4(WifiSetActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onWifiSelected(String wifiSsid) {
        // The saved-password key is built from etWifiSsid's text, so the SSID must be set first. A
        // network with nothing saved gets an empty password.
        this.this$0.etWifiSsid.setText(wifiSsid);
        DialogUtil.getInstance().dismissSilentAlertPopup();
        // Restore the password saved for the selected network
        this.this$0.etWifiPasswd.setText(ServiceLocator.getEngine().getDefaultPreferences().getString("key_WifiSetActivity_passwd" + this.this$0.etWifiSsid.getText(), ""));
    }
}
