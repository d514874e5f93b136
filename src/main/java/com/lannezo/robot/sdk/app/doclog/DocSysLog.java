/*
 * System, update, error and lifecycle logging under the tag "DocSys", forwarded through
 * MessageUtil.logTagged with one sub-tag per method when enabled. logSystem also writes to the
 * local debug log.
 */
package com.lannezo.robot.sdk.app.doclog;

import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.utils.Log;

public class DocSysLog {
    public static String logTag = "DocSys";
    private static boolean enabled = true;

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
     * A lifecycle event of the reader on this device (e.g. leaving to home), forwarded like
     * logSystem.
     */
    public static void logLifeCycle(String deviceId, String appId, String deviceType, String deviceName, int event) {
        if (!enabled) return;
        // Joins the five values into one "key:value;" string; for example device "d1", app "a",
        // type "t", name "n" and event 3 give "device:d1;app:a;type:t;name:n;event:3".
        MessageUtil.logTagged(logTag, "logLifeCycle", "device:" + deviceId + ";app:" + appId + ";type:" + deviceType + ";name:" + deviceName + ";event:" + event);
    }

    /**
     * Writes to the local debug log under the caller's tag and forwards nothing.
     */
    public static void logTagged(String tag, String message){
        Log.d(tag, message);
        if (!enabled) return;
    }


}
