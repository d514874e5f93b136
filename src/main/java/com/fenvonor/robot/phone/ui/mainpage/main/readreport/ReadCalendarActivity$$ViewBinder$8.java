package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends last_month clicks to lastMonth(). DebouncingOnClickListener drops rapid repeat clicks.
 */
class ReadCalendarActivity$$ViewBinder$8 extends DebouncingOnClickListener {
    final ReadCalendarActivity$$ViewBinder binder;
    final ReadCalendarActivity target;

    ReadCalendarActivity$$ViewBinder$8(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity readCalendarActivity) {
        this.binder = binder;
        this.target = readCalendarActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.lastMonth();
    }
}
