// Stand-in for the app's missing calendar module com.test.sign_calender (a changed copy of the
// AigeStudio DatePicker): told the date ("yyyy-M-d", e.g. "2017-3-5") of a tapped day.
package com.test.sign_calender;

public interface OnDateClickListener {
    void onDateClick(String date);
}
