package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Bound to month_7. selectMonth reads the month number from the clicked tile's text.
 */
class ReadCalendarActivity$$ViewBinder$18 extends DebouncingOnClickListener {
    final ReadCalendarActivity$$ViewBinder binder;
    final ReadCalendarActivity target;

    ReadCalendarActivity$$ViewBinder$18(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity readCalendarActivity) {
        this.binder = binder;
        this.target = readCalendarActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.selectMonth(view);
    }
}
