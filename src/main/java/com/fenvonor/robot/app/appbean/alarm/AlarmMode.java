/*
 * String labels for alarm repeat cycles, meaning weekend, workdays, every day and no repeat,
 * followed by the single-character day names for Monday through Sunday.
 */
package com.fenvonor.robot.app.appbean.alarm;

/**
 * @ClassName AlarmMode
 */
public interface AlarmMode {

    String WEELEND = "周末";
    String WORKDAYS = "工作日";
    String EVERYDAY = "每天";
    String NONE = "不重复";
    String MONDAY = "一";
    String TUESDAY = "二";
    String WEDNESDAY = "三";
    String THURSDAY = "四";
    String FRIDAY = "五";
    String SATURDAY = "六";
    String SUNDAY = "日";

}
