package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced click on the close icon calls back(), which finishes the host activity.
 */
class ReportListFragment$$ViewBinder$1 extends DebouncingOnClickListener {
    final ReportListFragment$$ViewBinder binder;
    final ReportListFragment target;

    ReportListFragment$$ViewBinder$1(ReportListFragment$$ViewBinder reportListFragment$$ViewBinder, ReportListFragment reportListFragment) {
        this.binder = reportListFragment$$ViewBinder;
        this.target = reportListFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.back();
    }
}
