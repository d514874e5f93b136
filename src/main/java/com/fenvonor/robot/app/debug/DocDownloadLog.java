package com.fenvonor.robot.app.debug;

import com.fenvonor.base.util.Logger;

public class DocDownloadLog {
    public static String tag = "DocDownload";
    private static boolean enabled = true;
    /**
     * Off by default, so logDetail prints nothing unless this is changed.
     */
    private static boolean detailEnabled = false;

    public static void logBook(String message) {
        if (!enabled) return;
        Logger.debug(tag, "" + message);
    }

    public static void logDIYBook(String message) {
        if (!enabled) return;
        Logger.debug(tag, "" + message);
    }

    public static void logDIYFM(String message) {
        if (!enabled) return;
        Logger.debug(tag, "" + message);
    }

    public static void logDetail(String message) {
        if (detailEnabled) {
            Logger.debug(tag, "" + message);
        }
    }
}
