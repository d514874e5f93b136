package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import com.test.sign_calender.OnDateClickListener;

/**
 * Opens the day report for a tapped date. openDayReport first checks that the day has a record.
 */
class ReadCalendarActivity$3 implements OnDateClickListener {
    final ReadCalendarActivity activity;

    ReadCalendarActivity$3(ReadCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateClick(String date) {
        this.activity.openDayReport(date);
    }
}
