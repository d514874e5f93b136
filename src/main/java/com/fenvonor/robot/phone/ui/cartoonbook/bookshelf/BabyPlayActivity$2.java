package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.view.View;

class BabyPlayActivity$2 implements View.OnClickListener {
    final BabyPlayActivity activity;

    BabyPlayActivity$2(BabyPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the picker and keeps the current age.
        activity.popupWindow.dismiss();
    }
}
