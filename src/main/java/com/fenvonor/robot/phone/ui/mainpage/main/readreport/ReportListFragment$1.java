package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import com.fenvonor.robot.app.util.LoadMoreListener;

class ReportListFragment$1 implements LoadMoreListener {
    final ReportListFragment fragment;

    ReportListFragment$1(ReportListFragment reportListFragment) {
        this.fragment = reportListFragment;
    }

    /**
     * The listener gives size and then page, while loadReport takes page and then size.
     */
    @Override
    public void onLoadMore(int size, int page) {
        this.fragment.loadReport(page, size);
    }
}
