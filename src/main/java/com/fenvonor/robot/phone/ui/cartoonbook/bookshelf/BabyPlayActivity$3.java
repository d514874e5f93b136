package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.view.View;

class BabyPlayActivity$3 implements View.OnClickListener {
    final BabyPlayActivity activity;

    BabyPlayActivity$3(BabyPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads the wheel index and moves the banner to the same page without animation. It then
        // loads the plan for that index.
        activity.popupWindow.dismiss();
        int sectedIndex = activity.wheelView.getSelectedIndex();
        activity.banner.getViewPager().setCurrentItem(sectedIndex, false);
        BabyPlayActivity.selectMonthFor(activity, sectedIndex);
    }
}
