package com.fenvonor.robot.app.debug;

import com.fenvonor.base.util.Logger;

public class DocNetLog {
    public static String tag = "DocNet";
    private static boolean enabled = true;

    public static void logHttp(String message) {
        if (!enabled) return;
        Logger.debug(tag, "" + message);
    }
}
