package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.DayReadReportResult;
import com.fenvonor.robot.phone.core.TaskCallback;

class ReportListFragment$2 implements TaskCallback {
    final ReportListFragment fragment;

    ReportListFragment$2(ReportListFragment reportListFragment) {
        this.fragment = reportListFragment;
    }

    @Override
    public void taskOk(String tag, Object value) {
        handleResponse(tag, (Response) value);
    }

    /**
     * Only a successful response appends that day's readrecord. An unsuccessful response or a
     * failure leaves the list as it is and shows no message.
     */
    public void handleResponse(String tag, Response<DayReadReportResult> response) {
        if (response.isSuccess()) {
            this.fragment.adapter.addPage(response.result.readrecord);
        }
    }

    @Override
    public void taskFail(String tag, int errId, Object cause) {
    }
}
