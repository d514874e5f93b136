package com.fenvonor.robot.phone.ui.account.wifiset;

import android.annotation.SuppressLint;
import android.view.View;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.phone.ui.cartoonbook.search.OnRightDrawableClickListener;
import com.fenvonor.robot.phone.util.IntentExtras;

class WifiSetActivity$9 implements OnRightDrawableClickListener {
    final /* synthetic */ WifiSetActivity this$0;

    WifiSetActivity$9(WifiSetActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    @SuppressLint({"LongLogTag"})
    public void onRightDrawableClick(View v) {
        Logger.debug(WifiSetActivity.TAG, "onDrawableRightClick: ");
        // The keyboard is closed before the activity handles the click, so its handler always runs
        // with the soft input already hidden.
        IntentExtras.hideSoftInput(this.this$0);
        this.this$0.handleRightDrawableClick();
    }
}
