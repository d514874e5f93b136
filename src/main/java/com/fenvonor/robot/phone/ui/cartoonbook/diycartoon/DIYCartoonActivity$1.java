package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.view.View;

import com.fenvonor.robot.phone.R;

class DIYCartoonActivity$1 implements View.OnClickListener {
    final DIYCartoonActivity activity;

    DIYCartoonActivity$1(DIYCartoonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the R.id.right_btn view inside the guide layout closes the popup that showGuide
        // stored.
        if (v.getId() == R.id.right_btn) {
            this.activity.popupWindow.dismiss();
        }
    }
}
