package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Bound to month_4. selectMonth reads the month number from the clicked tile's text.
 */
class ReadCalendarActivity$$ViewBinder$15 extends DebouncingOnClickListener {
    final ReadCalendarActivity$$ViewBinder binder;
    final ReadCalendarActivity target;

    ReadCalendarActivity$$ViewBinder$15(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity readCalendarActivity) {
        this.binder = binder;
        this.target = readCalendarActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.selectMonth(view);
    }
}
