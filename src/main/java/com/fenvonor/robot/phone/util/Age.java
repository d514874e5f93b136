package com.fenvonor.robot.phone.util;

/**
 * An age in whole years, months and days (see DateUtils.getAge).
 */
public class Age {
    public int years;
    public int months;
    public int days;

    public Age(int years, int months, int days) {
        this.years = years;
        this.months = months;
        this.days = days;
    }
}
