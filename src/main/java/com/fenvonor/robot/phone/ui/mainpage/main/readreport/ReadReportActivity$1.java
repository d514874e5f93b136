package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import com.fenvonor.robot.app.util.LoadMoreListener;

class ReadReportActivity$1 implements LoadMoreListener {
    final ReadReportActivity activity;

    ReadReportActivity$1(ReadReportActivity readReportActivity) {
        this.activity = readReportActivity;
    }

    /**
     * The listener passes size first, but loadReadReport takes page first, so the arguments change
     * places here.
     */
    @Override
    public void onLoadMore(int size, int page) {
        this.activity.loadReadReport(page, size);
    }
}
