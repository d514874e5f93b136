package com.fenvonor.robot.phone.ui.account.wifiset;

import android.view.View;

import com.fenvonor.robot.phone.ui.startingline.ItemClickListener;
import com.fenvonor.robot.phone.ui.util.ViewInitializer;

class WifiSetActivity$7 implements ViewInitializer {
    final /* synthetic */ WifiSetActivity this$0;
    final /* synthetic */ ItemClickListener val$mItemClickListener;

    WifiSetActivity$7(WifiSetActivity this$0, ItemClickListener val$mItemClickListener) {
        this.this$0 = this$0;
        this.val$mItemClickListener = val$mItemClickListener;
    }

    @Override
    public void initView(View inflate) {
        // The caller's click listener sets up the inflated view. A null listener is allowed and
        // leaves the view as inflated.
        if (this.val$mItemClickListener != null) {
            this.val$mItemClickListener.onItemClick(inflate);
        }
    }
}
