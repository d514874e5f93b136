package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends read_goal_edit clicks to edtiGoal(). DebouncingOnClickListener drops rapid repeat clicks.
 */
class ReadCalendarActivity$$ViewBinder$7 extends DebouncingOnClickListener {
    final ReadCalendarActivity$$ViewBinder binder;
    final ReadCalendarActivity target;

    ReadCalendarActivity$$ViewBinder$7(ReadCalendarActivity$$ViewBinder binder, ReadCalendarActivity readCalendarActivity) {
        this.binder = binder;
        this.target = readCalendarActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.edtiGoal();
    }
}
