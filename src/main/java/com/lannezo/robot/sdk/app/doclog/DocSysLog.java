package com.lannezo.robot.sdk.app.doclog;

import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.utils.Log;

public class DocSysLog {
    public static String logTag = "DocSys";
    private static boolean enabled = true;

    /**
     * Prints locally and forwards; logUpdate and logError only forward.
     */
    public static void logSystem(String message){
        if (!enabled) return;
        Log.d(logTag, "" + message);
        MessageUtil.logTagged(logTag, "logSystem", message);
    }

    public static void logUpdate(String msg) {
        if (!enabled) return;
        MessageUtil.logTagged(logTag, "logUpdate", msg);
    }

    public static void logError(String msg) {
        if (!enabled) return;
        MessageUtil.logTagged(logTag, "logError", msg);
    }

    /**
     * Prints under the caller's tag even when enabled is false, and never forwards.
     */
    public static void logTagged(String tag, String message){
        Log.d(tag, message);
        if (!enabled) return;
    }


}
