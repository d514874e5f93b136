package com.fenvonor.robot.phone.util;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateUtilsTest {

    /** The time points of a book's interactions ("m:s.fff", "h:m:s", "s"). */
    @Test
    public void timePointsOfTheBookDataBecomeMilliseconds() {
        assertEquals(62500, DateUtils.parseDurationMillis("01:02.5"));
        assertEquals(3600000, DateUtils.parseDurationMillis("1:00:00"));
        assertEquals(1500, DateUtils.parseDurationMillis("1.5"));
        assertEquals(0, DateUtils.parseDurationMillis(""));
        assertEquals(0, DateUtils.parseDurationMillis("0:xx"));
    }

    /** The reading calendar compares its unpadded month keys with the server's padded months. */
    @Test
    public void monthsMatchWithOrWithoutPadding() {
        assertTrue(DateUtils.isSameMonth("2017-03", "2017-3"));
        assertFalse(DateUtils.isSameMonth("2017-3", "2016-3"));
        assertFalse(DateUtils.isSameMonth("2017-3", null));
    }

    /** A birthday not yet reached this year does not count a whole year. */
    @Test
    public void ageCountsOnlyBirthdaysReached() {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -3);
        birth.add(Calendar.DAY_OF_MONTH, 1);
        Age age = DateUtils.getAge(birth.getTimeInMillis());
        assertEquals(2, age.years);
        assertEquals(11, age.months);
        assertEquals(2, DateUtils.yearsSince(birth.getTimeInMillis()));
    }

    @Test
    public void aDayStringReadsBackAsTheSameDay() {
        long start = DateUtils.parseDayMillis("2017-03-05");
        assertEquals("2017-03-05 00:00", DateUtils.formatMillis(start, "yyyy-MM-dd HH:mm"));
        assertEquals(0, DateUtils.parseDayMillis("not a day"));
    }
}
