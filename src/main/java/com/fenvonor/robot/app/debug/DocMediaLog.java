package com.fenvonor.robot.app.debug;

import com.fenvonor.base.util.Logger;

public class DocMediaLog {
    public static String tag = "DocMedia";
    private static boolean enabled = true;

    public static void logStory(String message) {
        if (!enabled) return;
        Logger.debug(tag, "" + message);
    }

    public static void logStoryLog(String message) {
        if (!enabled) return;
        Logger.debug(tag, "" + message);
    }

    public static void logPlay(String message) {
        if (!enabled) return;
        Logger.debug(tag, "" + message);
    }
}
