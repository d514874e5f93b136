package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import com.fenvonor.robot.app.appbean.cartoon.ReadMonthResult.MonthsBean;

import java.util.HashMap;

/**
 * One year of ReadCalendarActivity's month data, keyed by the unpadded month number ("3").
 */
class MonthCache {
    final ReadCalendarActivity activity;
    HashMap<String, MonthsBean> months = new HashMap<>();

    MonthCache(ReadCalendarActivity activity) {
        this.activity = activity;
    }
}
