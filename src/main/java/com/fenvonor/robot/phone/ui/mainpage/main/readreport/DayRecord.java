package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

/**
 * 阅读日历的一天：在连续阅读段中的位置、连续天数、日期（如"2017-3-5"）以及当天是否达成目标。
 */
public class DayRecord {
    public StreakPosition status;
    public int streak;
    public String date;
    public boolean reached;

    public DayRecord(StreakPosition status, int streak, String date, boolean reached) {
        this.status = status;
        this.streak = streak;
        this.date = date;
        this.reached = reached;
    }
}
