package com.fenvonor.robot.phone.ui.account.wifiset;

import android.view.View;

import com.fenvonor.robot.phone.R;

class WifiSetActivity$6 implements View.OnClickListener {
    final /* synthetic */ WifiSetActivity this$0;

    WifiSetActivity$6(WifiSetActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored and the dialog stays open.
        if (v.getId() == R.id.binding_goto_btn) {
            this.this$0.dialog.dismiss();
        }
    }
}
