/*
 * Holds a month-by-month reading summary as public mutable fields with no checks: a total count,
 * per-month reach flags, and per-month statistics with a list of days.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class ReadMonthResult extends Result {

    public int readbooks;
    public List<ReachMonthBean> reachmonth;
    public List<MonthsBean> months;

    /**
     * Non-static inner class, so code outside needs a ReadMonthResult instance to construct one.
     */
    public class ReachMonthBean {
        public int month;
        public boolean isreach;
    }

    public static class MonthsBean {
        public String month;
        public List<DaysBean> days;
        public int readduration;
        public int readdays;
        public int reachdays;
        public int booknum;
        public int appendnum;
        public int readtimes;
        public double readfreq;
        public double overxprop;

        /**
         * The only constructor sets month, and every other field starts at 0, 0.0 or null.
         */
        public MonthsBean(String month) {
            this.month = month;
        }

        public static class DaysBean {

            public String day;
            public boolean isreach;

            public DaysBean(String day,boolean isreach){
                this.day=day;
                this.isreach=isreach;
            }
            @Override
            public String toString() {
                return day;
            }
        }

        /**
         * No separators are added, so month "03", readduration 120, readdays 5 and days "01","02"
         * give "month -> 03readduration -> 120readdays -> 5days -> [01, 02]", because each day
         * prints as its day string.
         */
        @Override
        public String toString() {
            return "month -> " + month + "readduration -> " + readduration + "readdays -> " + readdays + "days -> " + days;
        }


    }

}
