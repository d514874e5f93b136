/*
 * Orders alarms by their "h:mm a" clock time. The raw Comparator casts both arguments to
 * AlarmBean, so any other element type fails with a ClassCastException.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import com.fenvonor.robot.app.appbean.alarm.AlarmBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

class AlarmTimeComparator implements Comparator {
    final HabitActivity activity;

    AlarmTimeComparator(HabitActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object c1, Object c2) {
        return this.compareTime((AlarmBean) c1, (AlarmBean) c2);
    }

    public int compareTime(AlarmBean al1, AlarmBean al2) {
        // Both times parse onto the same default day, so only the clock time decides: "7:30 AM"
        // sorts before "1:05 PM". 'h' takes hours 1–12.
        SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.US);

        int result1;
        try {
            Date date1 = format.parse(al1.time);
            Date date2 = format.parse(al2.time);
            result1 = date1.compareTo(date2);
        } catch (ParseException e) {
            e.printStackTrace();
            this.activity.logInfo("比较时间出现错误");
            // A time that fails to parse is logged and treated as equal to the other one, so the
            // sort goes on instead of throwing.
            result1 = 0;
        }

        return result1;
    }
}
