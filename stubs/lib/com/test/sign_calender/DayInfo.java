// Stand-in for the app's missing calendar module com.test.sign_calender (a changed copy of the
// AigeStudio DatePicker): what a day cell shows: its number and whether it is today.
package com.test.sign_calender;

public class DayInfo {
    public String text;
    public boolean isToday;
}
