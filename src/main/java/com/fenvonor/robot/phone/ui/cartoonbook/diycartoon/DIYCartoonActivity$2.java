package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.view.View;

import com.fenvonor.robot.phone.ui.util.ViewInitializer;

class DIYCartoonActivity$2 implements ViewInitializer {
    final DIYCartoonActivity activity;

    DIYCartoonActivity$2(DIYCartoonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initView(View view) {
        // Passes the inflated guide view on so the listener can fill its title and web view.
        // Nothing happens when the field is null.
        if (this.activity.guideCallback != null) {
            this.activity.guideCallback.onViewClicked(view);
        }
    }
}
