package com.fenvonor.robot.phone.ui.account.wifiset;

import com.fenvonor.robot.phone.ui.util.DialogUtil;
import com.fenvonor.robot.phone.ui.util.WifiSelectListener;

class WifiSetActivity$5 implements WifiSelectListener {
    final /* synthetic */ WifiSetActivity this$0;

    WifiSetActivity$5(WifiSetActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onWifiSelected(String wifiSsid) {
        // This fills only etSelect. Unlike the other listener, it looks up no saved password.
        this.this$0.etSelect.setText(wifiSsid);
        DialogUtil.getInstance().dismissSilentAlertPopup();
    }
}
