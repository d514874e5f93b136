package com.fenvonor.robot.app.debug;

import com.fenvonor.base.util.Logger;

public class DocImageLog {
    public static String tag = "DocImage";

    public static void logImage(String message) {
        Logger.debug(tag, "limg:" + message);
    }

    public static void logPlain(String message) {
        Logger.debug(tag, "" + message);
    }

    public static void logResult(String message) {
        logPlain(message);
    }
}
