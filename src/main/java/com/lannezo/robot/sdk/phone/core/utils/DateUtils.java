package com.lannezo.robot.sdk.phone.core.utils;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Date formatting and parsing for file names, log names and the time points of a book's
 * interactions.
 */
public class DateUtils {

    public static String format(long time, String pattern) {
        return MessageUtil.formatTime(time, pattern);
    }

    public static String formatDate(long time, String pattern) {
        return MessageUtil.formatTime(time, pattern);
    }

    public static String formatTimestamp(long time) {
        return MessageUtil.formatDateTime(time);
    }

    /**
     * "h:m:s", "m:s" or "s" (seconds may have a fraction) to milliseconds; 0 when empty or not a
     * time.
     */
    public static int parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            double seconds = 0;
            for (String part : time.trim().split(":")) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            return (int) (seconds * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isCurrentHour(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTime(date);
        return now.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
                && now.get(Calendar.HOUR_OF_DAY) == other.get(Calendar.HOUR_OF_DAY);
    }
}
