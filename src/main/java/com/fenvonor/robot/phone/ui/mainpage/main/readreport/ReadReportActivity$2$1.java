package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import com.fenvonor.robot.app.appbean.cartoon.ReadreportBean;
import com.google.gson.reflect.TypeToken;

/**
 * Subclassed so that getType() gives the ReadreportBean type for the Gson parse.
 */
class ReadReportActivity$2$1 extends TypeToken<ReadreportBean> {
    final ReadReportActivity$2 callback;

    ReadReportActivity$2$1(ReadReportActivity$2 readReportActivity$2) {
        this.callback = readReportActivity$2;
    }
}
