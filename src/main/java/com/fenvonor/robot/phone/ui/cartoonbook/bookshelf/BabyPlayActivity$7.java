package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.support.v4.view.ViewPager;

class BabyPlayActivity$7 implements ViewPager.OnPageChangeListener {
    final BabyPlayActivity activity;

    BabyPlayActivity$7(BabyPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Banner page positions use the same index as the age labels, so swiping changes the age
        // and its plan.
        BabyPlayActivity.selectMonthFor(activity, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
