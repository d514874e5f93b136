package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import com.fenvonor.robot.app.appbean.cartoon.ReadMonthResult.MonthsBean.DaysBean;

import java.util.Comparator;

/**
 * Orders days by their text. This matches numeric order only for equal-width strings such as "05"
 * and "12", and buildDayRecords needs ascending days.
 */
class ReadCalendarActivity$5$1 implements Comparator {
    final ReadCalendarActivity$5 callback;

    ReadCalendarActivity$5$1(ReadCalendarActivity$5 callback) {
        this.callback = callback;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareDays((DaysBean) o1, (DaysBean) o2);
    }

    public int compareDays(DaysBean o1, DaysBean o2) {
        return o1.day.compareTo(o2.day);
    }
}
