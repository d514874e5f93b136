/*
 * Time helpers: parseAlarmTime turns a 12-hour clock string into the next epoch time at which that
 * clock reading occurs. The two formatters turn a timestamp string into a relative label such as
 * just now, minutes or hours ago, yesterday, or a date. Both formatters compare against the
 * current time, today's and yesterday's midnight and January 1 of the current year, all in the
 * device time zone, and return an empty string on null input or any parse failure.
 */
package com.fenvonor.robot.app.util;

import android.os.SystemClock;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.debug.DocSysLog;
import com.fenvonor.robot.phone.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    private static void logTime(String msg) {
        Logger.info("BellLog", "" + msg);
        DocSysLog.logAlarm("parse time:" + msg);
    }

    /**
     * Example: given "7:30 PM" when the current time is 20:00, 19:30 today has already passed, so
     * the result is 19:30 tomorrow and the logged gap is 23.5 hours; a ParseException reaches the
     * caller.
     */
    public static long parseAlarmTime(String alarmBellTime) throws ParseException {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long systemTime = System.currentTimeMillis();

        // Locale.US keeps the AM/PM markers in English whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("K:mm a",Locale.US);
        Date date = sdf.parse(alarmBellTime);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int min = cal.get(Calendar.MINUTE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Set after the current time, so the minute and hour fields below are interpreted in GMT+8
        // rather than the device zone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long selectTime = calendar.getTimeInMillis();
        if (systemTime > selectTime) {
            Logger.info("BellLog", "设置的时间小于当前时间");
            // A time equal to now is kept; only a strictly earlier time moves a day ahead.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            selectTime = calendar.getTimeInMillis();
        }
        long time = selectTime - systemTime;
        // The elapsed-realtime equivalent is computed only for the log; the method returns
        // wall-clock milliseconds.
        long firstTime = elapsedRealtime + time;

        logTime("time ==== " + ToastUtil.formatTime(time)
                + ", selectTime ===== " + ToastUtil.formatTime(selectTime)
                + ", systemTime ==== " + ToastUtil.formatTime(systemTime)
                + ", firstTime === " + ToastUtil.formatTime(firstTime));

        return selectTime;
    }

    /**
     *  将一个包含日期信息的字符串转换成一个相对友好的字符串（时间）
     *  @param date  字符串日期
     *  @param dateformat  字符串日期格式
     *  @return  "日期"
     */
    public static String formatRelativeDate(String date, String dateformat) {
        String out = "";
        if (date != null)
            try {
                SimpleDateFormat df = new SimpleDateFormat(dateformat);
                Date d = df.parse(date);
                Date now = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                String ystring = sdf.format(now);
                // Formatting and then reparsing only the year gives January 1, 00:00 of the
                // current year.
                Date theYearOfNow = sdf.parse(ystring);
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                String nowString = sdf.format(now);
                // The same trick truncates now to today's midnight.
                Date dateOfNow = sdf.parse(nowString);
                // 当天0点
                Date timeOfTheDay = new Date(dateOfNow.getTime());
                // 昨天0点
                Date timeOfTheLastDay = new Date(timeOfTheDay.getTime() - 24 * 60 * 60 * 1000);
                if (d != null) {
                    SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
                    // A date in the future gives a negative s and so falls into the just-now
                    // branch.
                    long s = now.getTime() - d.getTime();
                    if (d.before(theYearOfNow)) {
                        // 如果是今年以前的消息则显示完整日期
                        formatter = new SimpleDateFormat("yyyy-MM-dd");
                        out = formatter.format(d);
                    } else if (s < 60 * 1000) {
                        // 刚刚之前的消息给出下列
                        out = "刚刚";
                    } else if (s < 60 * 60 * 1000) {
                        // 一小时之前给出XX分钟前
                        int minute = (int) Math.ceil(s / (60 * 1000));
                        // The division is on longs, so minutes are rounded down: 150 000 ms gives
                        // 2.
                        out = minute + "分钟前";
                    } else if (s < 24 * 60 * 60 * 1000 && d.after(timeOfTheDay)) {
                        // 当天(3小时之后显示aKK:mm)
                        int hour = (int) Math.ceil(s / (60 * 60 * 1000));
                        // Hours also round down: 3 h 20 min gives 3, which switches to the clock
                        // form with the locale's AM/PM marker.
                        if (hour >= 3) {
                            formatter = new SimpleDateFormat("aKK:mm");
                            out = formatter.format(d);
                        } else {
                            out = hour + "小时前";
                        }
                    } else if (d.after(timeOfTheLastDay) && d.before(timeOfTheDay)) {
                        // 昨天(显示昨天 HH:mm)
                        formatter = new SimpleDateFormat("HH:mm");
                        // A date exactly at today's midnight matches neither this branch nor the
                        // today branch, and falls through to the final MM-dd output.
                        out = "昨天" + formatter.format(d);
                    } else {
                        // 最终如果是今年以后的非当天和昨天的消息则显示月日
                        out = formatter.format(d);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        // Empty when date is null or any parse throws.
        return out;
}

    /**
     * 将一个包含日期信息的字符串转换成一个相对友好的字符串（时间）
     *
     * @param date 字符串日期
     * @param timeformat  字符串日期的格式
     * @return 友好格式的字符串
     * 刚刚 XX分钟前 XX小时前 XX年XX月XX日 HH时mm分
     */
    public static String formatRelativeDateTime(String date, String timeformat, String targetFormat) {
        // Uses the same branches as formatRelativeDate; only the output patterns differ: a full
        // Chinese date for earlier years, and date plus hour and minute for older dates of this
        // year.
        String out = "";
        if (date != null)
            try {
                SimpleDateFormat df = new SimpleDateFormat(timeformat);
                Date d = df.parse(date);
                Date now = new Date();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                String ystring = sdf.format(now);
                Date theYearOfNow = sdf.parse(ystring);

                sdf = new SimpleDateFormat("yyyy-MM-dd");
                String nowString = sdf.format(now);
                Date dateOfNow = sdf.parse(nowString);
                // 当天0点
                Date timeOfTheDay = new Date(dateOfNow.getTime());
                // 昨天0点
                Date timeOfTheLastDay = new Date(timeOfTheDay.getTime() - 24 * 60 * 60 * 1000);
                if (d != null) {
                    // The default pattern, used only by the final branch; every other branch
                    // replaces it or does not use it.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
                    long s = now.getTime() - d.getTime();
                    if (d.before(theYearOfNow)) {
                        // 如果是今年以前的消息则显示完整日期
                        formatter = new SimpleDateFormat("yyyy年MM月dd日");
                        out = formatter.format(d);
                    } else if (s < 60 * 1000) {
                        // 刚刚之前的消息给出下列
                        out = "刚刚";
                    } else if (s < 60 * 60 * 1000) {
                        // 一小时之前给出XX分钟前
                        int minute = (int) Math.ceil(s / (60 * 1000));
                        out = minute + "分钟前";
                    } else if (s < 24 * 60 * 60 * 1000 && d.after(timeOfTheDay)) {
                        // 当天(3小时之后显示aKK:mm)
                        int hour = (int) Math.ceil(s / (60 * 60 * 1000));
                        if (hour >= 3) {
                            formatter = new SimpleDateFormat("aKK:mm");
                            out = formatter.format(d);
                        } else {
                            out = hour + "小时前";
                        }
                    } else if (d.after(timeOfTheLastDay) && d.before(timeOfTheDay)) {
                        // 昨天(显示昨天 HH:mm)
                        formatter = new SimpleDateFormat("HH:mm");
                        out = "昨天" + formatter.format(d);
                    } else {
                        // 最终如果是今年以后的非当天和昨天的消息则显示年月日时分
                        out = formatter.format(d);
                    }
                }
            } catch (Exception ex) {
                // Parse errors, including a date that does not match timeformat, are printed and
                // leave out empty.
                ex.printStackTrace();
            }
        return out;
    }

}
