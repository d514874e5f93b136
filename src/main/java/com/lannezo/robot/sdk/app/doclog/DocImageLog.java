/*
 * Logging helpers under the tag "DocImage". Each one writes to the local debug log, and all but
 * logPrint also forward the text through sendLog with their own sub-tag.
 */
package com.lannezo.robot.sdk.app.doclog;

import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.utils.Log;

public class DocImageLog {
    public static String logTag = "DocImage";
    private static boolean enabled = true;

    public static void logResult(String message){
        sendLog("lResult",message);
        logPrint(message);
    }

    /**
     * Writes the message to the debug log, then logResult writes it again through logPrint, so it
     * appears twice locally but is forwarded once.
     */
    public static void logMessage(String message) {
        Log.d(logTag, "" + message);
        logResult(message);
    }

    public static void logPrint(String message){
        Log.d(logTag, "" + message);
    }

    public static void logAnalysis(String message) {
        Log.d(logTag, "" + message);
        sendLog("lAnalisys", message);
    }

    /**
     * The "ltt:" prefix appears only in the local log; the forwarded text has no prefix.
     */
    public static void logTt(String message) {
        Log.d(logTag, "ltt:" + message);
        sendLog("docTT", message);
    }

    /**
     * The first argument is the sub-tag and the second is the text, whatever the parameter names
     * suggest.
     */
    private static void sendLog(String message, String mes) {
        MessageUtil.logTagged(logTag, message, mes);
    }

    public static void logFm(String message){
        Log.d(logTag, "lfm:" + message);
        sendLog("docFM", message);
    }

    public static void logImg(String message) {
        Log.d(logTag, "limg:" + message);
        sendLog("docImg", "" + message);
    }
}
