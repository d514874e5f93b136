package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced click on the close icon to goBack, which finishes the activity.
 */
class ReadReportActivity$$ViewBinder$1 extends DebouncingOnClickListener {
    final ReadReportActivity$$ViewBinder binder;
    final ReadReportActivity target;

    ReadReportActivity$$ViewBinder$1(ReadReportActivity$$ViewBinder readReportActivity$$ViewBinder, ReadReportActivity readReportActivity) {
        this.binder = readReportActivity$$ViewBinder;
        this.target = readReportActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.goBack(view);
    }
}
