package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import com.fenvonor.robot.app.appbean.base.ResponseList;
import com.fenvonor.robot.app.appbean.cartoon.ReadreportBean;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ToastUtil;

import java.util.ArrayList;

class ReadReportActivity$2 implements TaskCallback {
    final ReadReportActivity activity;

    ReadReportActivity$2(ReadReportActivity readReportActivity) {
        this.activity = readReportActivity;
    }

    @Override
    public void taskOk(String tag, Object value) {
        handleResponse(tag, (ResponseList) value);
    }

    /**
     * Each result item is written back to JSON and parsed as ReadreportBean, because result is
     * read without an element type. If the response is unsuccessful, a toast is shown and no page
     * is added.
     */
    public void handleResponse(String tag, ResponseList response) {
        if (response.isSuccess()) {
            ArrayList<ReadreportBean> list = new ArrayList<>();
            for (int i = 0; i < response.result.size(); i++) {
                list.add((ReadreportBean) GsonHelper.fromJsonType(GsonHelper.toJson2(response.result.get(i)), new ReadReportActivity$2$1(this).getType()));
            }
            this.activity.adapter.addPage(list);
            return;
        }
        ToastUtil.showToast("数据异常");
        this.activity.fileList();
    }

    /**
     * Shows the same toast as an unsuccessful response, and no page is added.
     */
    @Override
    public void taskFail(String tag, int errId, Object cause) {
        ToastUtil.showToast("数据异常");
        this.activity.fileList();
    }
}
