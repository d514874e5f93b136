package com.fenvonor.robot.app.debug;

import com.fenvonor.base.util.Logger;

public class DocSysLog {
    public static String tag = "DocSys";
    private static boolean enabled = true;

    public static void logSystem(String message) {
        if (!enabled) return;
        Logger.debug(tag, "" + message);
    }

    public static void logUpdate(String message) {
        if (!enabled) return;
        Logger.debug(tag, "" + message);
    }

    public static void logError(String message) {
        if (!enabled) return;
        Logger.debug(tag, "" + message);
    }

    public static void logAlarm(String message) {
        if (!enabled) return;
        Logger.debug(tag, "" + message);
    }
}
