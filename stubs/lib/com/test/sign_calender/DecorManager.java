// Stand-in for the app's missing calendar module com.test.sign_calender (a changed copy of the
// AigeStudio DatePicker): the dates ("yyyy-M-d") the picker decorates: recorded dates and reached dates.
package com.test.sign_calender;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DecorManager {
    private static final DecorManager instance = new DecorManager();

    private final Set<String> recordDates = new HashSet<>();
    private final Set<String> reachDates = new HashSet<>();

    public static DecorManager getInstance() {
        return instance;
    }

    public synchronized void setRecordDates(List<String> dates) {
        recordDates.clear();
        recordDates.addAll(dates);
    }

    public synchronized void setReachDates(List<String> dates) {
        reachDates.clear();
        reachDates.addAll(dates);
    }

    public synchronized void clear() {
        recordDates.clear();
        reachDates.clear();
    }

    synchronized boolean isRecorded(String date) {
        return recordDates.contains(date);
    }

    synchronized boolean isReached(String date) {
        return reachDates.contains(date);
    }
}
