package com.fenvonor.robot.phone.util;

import android.text.TextUtils;

import com.fenvonor.robot.phone.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and time texts of the screens and the parsing of the day, hour and time-point strings the
 * server and the book data use. Every format uses the default locale and time zone.
 */
public class DateUtils {

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    private static long parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * e.g. "2017-03-05".
     */
    public static String currentDate() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /**
     * e.g. "2017/03/05".
     */
    public static String currentDateSlash() {
        return format(System.currentTimeMillis(), "yyyy/MM/dd");
    }

    /**
     * e.g. "2017-03-05 14:05:09".
     */
    public static String currentDateTime() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getcurrenttime() {
        return currentDateTime();
    }

    /**
     * e.g. "20170305140509".
     */
    public static String currentTimestampCompact() {
        return format(System.currentTimeMillis(), "yyyyMMddHHmmss");
    }

    /**
     * e.g. "2017".
     */
    public static String currentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * The month number without padding ("3" in March), the form the reading calendar keys its
     * months by.
     */
    public static String currentMonth() {
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public static String formatMillis(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatMillisPattern(long millis, String pattern) {
        return format(millis, pattern);
    }

    /**
     * e.g. "03-05 14:05".
     */
    public static String formatShortDateTime(long millis) {
        return format(millis, "MM-dd HH:mm");
    }

    /**
     * e.g. "03-05 14:05:09".
     */
    public static String formatShortDateTimeSeconds(long millis) {
        return format(millis, "MM-dd HH:mm:ss");
    }

    /**
     * Seconds as "mm:ss" (minutes are not wrapped at 60): 65 gives "01:05".
     */
    public static String formatDuration(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Minutes as "3小时20分钟" ("约" in front when approximate); 0 or less gives the robot's
     * low-battery text.
     */
    public static String formatDurationCn(int minutes, boolean approximate) {
        if (minutes <= 0) {
            String robotName = ToastUtil.appContext == null ? "" : ToastUtil.appContext.getString(R.string.robot_name);
            return String.format("%s快没电了,快去充电吧", robotName);
        }
        StringBuilder sb = new StringBuilder();
        if (approximate) {
            sb.append("约");
        }
        if (minutes >= 60) {
            sb.append(minutes / 60).append("小时");
        }
        if (minutes % 60 > 0) {
            sb.append(minutes % 60).append("分钟");
        }
        return sb.toString();
    }

    /**
     * "yyyy-MM-dd" to the millis of that day's start; 0 when it is not such a day.
     */
    public static long parseDayMillis(String day) {
        return parse(day, "yyyy-MM-dd");
    }

    /**
     * "yyyy-MM-dd HH" to the millis of that hour's start; 0 when unreadable.
     */
    public static long parseHourMillis(String hour) {
        return parse(hour, "yyyy-MM-dd HH");
    }

    /**
     * A time point of the book data, "h:m:s", "m:s" or "s" (seconds may have a fraction), to
     * milliseconds: "01:02.5" gives 62500. Empty or unreadable gives 0.
     */
    public static int parseDurationMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            double seconds = 0;
            for (String part : time.trim().split(":")) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            return (int) Math.round(seconds * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isToday(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTime(date);
        return now.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isTodayWithPattern(String day, String pattern) {
        if (TextUtils.isEmpty(day)) {
            return false;
        }
        return TextUtils.equals(day, format(System.currentTimeMillis(), pattern));
    }

    /**
     * Two "yyyy-M" months (padded or not) are the same month.
     */
    public static boolean isSameMonth(String first, String second) {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return false;
        }
        String[] a = first.split("-");
        String[] b = second.split("-");
        if (a.length < 2 || b.length < 2) {
            return false;
        }
        try {
            return Integer.parseInt(a[0].trim()) == Integer.parseInt(b[0].trim())
                    && Integer.parseInt(a[1].trim()) == Integer.parseInt(b[1].trim());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Age today of someone born at the given millis, in whole years, months and days.
     */
    public static Age getAge(long birthday) {
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int months = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        int days = now.get(Calendar.DAY_OF_MONTH) - birth.get(Calendar.DAY_OF_MONTH);
        if (days < 0) {
            months--;
            Calendar previous = (Calendar) now.clone();
            previous.add(Calendar.MONTH, -1);
            days += previous.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (months < 0) {
            years--;
            months += 12;
        }
        if (years < 0) {
            return new Age(0, 0, 0);
        }
        return new Age(years, months, days);
    }

    /**
     * Whole years since the given millis (0 for a time in the future).
     */
    public static int yearsSince(long birthday) {
        return getAge(birthday).years;
    }
}
