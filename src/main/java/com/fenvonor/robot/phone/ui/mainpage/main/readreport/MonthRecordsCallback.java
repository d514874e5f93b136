/*
 * Handles the response to one year's monthly reading-record request and keeps the activity's
 * year-by-year loading going. On success it rewrites each month label, sorts that month's days and
 * stores the months in the activity's monthCache under the year. It also records the reach-month
 * list in reachMonths. Whether the response succeeded or failed, it then asks the activity to load
 * the year before, so each response starts the next, older request.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.ReadMonthResult;
import com.fenvonor.robot.app.appbean.cartoon.ReadMonthResult.MonthsBean;
import com.fenvonor.robot.app.appbean.cartoon.ReadMonthResult.MonthsBean.DaysBean;
import com.fenvonor.robot.phone.core.TaskCallback;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

class MonthRecordsCallback implements TaskCallback {
    final ReadCalendarActivity activity;
    final int year;

    MonthRecordsCallback(ReadCalendarActivity activity, int year) {
        this.activity = activity;
        this.year = year;
    }

    @Override
    public void taskOk(String taskName, Object result) {
        onMonthsLoaded(taskName, (Response) result);
    }

    @Override
    public void taskFail(String taskName, int what, Object error) {
        this.activity.showLoadError();
    }

    public void onMonthsLoaded(String taskName, Response<ReadMonthResult> response) {
        // Months are cached only when the list is non-empty. A successful response with no months
        // still has its reachmonth data recorded below.
        if (response.isSuccess() && response.result != null && response.result.months != null && !response.result.months.isEmpty()) {
            HashMap<String, MonthsBean> map = new HashMap<>();
            for (MonthsBean bean : response.result.months) {
                // Drops the zero padding from the month number, so a label ending in "-03" ends in
                // "-3" afterwards. The map key taken from it is then "3", which matches the
                // unpadded month strings that showMonth and openDayReport use for lookup.
                bean.month = bean.month.split("-")[0] + "-" + Integer.valueOf(bean.month.split("-")[1]);
                Collections.sort(bean.days, new DayTextComparator(this));
                map.put(bean.month.split("-")[1], bean);
            }
            MonthCache cache = new MonthCache(this.activity);
            cache.months = map;
            this.activity.monthCache.put("" + this.year, cache);
        }
        if (response.isSuccess()) {
            this.activity.reachMonths.put("" + this.year, response.result != null ? response.result.reachmonth : null);
        } else {
            this.activity.showLoadError();
        }
        // This runs after both success and failure, so every response triggers the request for the
        // previous year.
        this.activity.loadYearData(this.year - 1);
    }

    static class DayTextComparator implements Comparator {
        final MonthRecordsCallback callback;

        DayTextComparator(MonthRecordsCallback callback) {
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
}
