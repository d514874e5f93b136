/*
 * Tagged logging for download events under the tag "DocDownload". Most methods write to the local
 * debug log and forward the text through MessageUtil.logTagged with a sub-tag that names the kind
 * of content. logDetail forwards only when detailEnabled is set.
 */
package com.lannezo.robot.sdk.app.doclog;

import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.utils.Log;

public class DocDownloadLog {
    public static String logTag = "DocDownload";
    private static boolean enabled = true;
    private static boolean detailEnabled = false;

    /**
     * Takes a message and does nothing with it.
     */
    public static void logEmpty(String message){}

    /**
     * Forwards with the sub-tag "logDIYBook", the same one logDiyByType uses when isDIYFm is
     * false.
     */
    public static void logBook(String message){
        if (!enabled) return;
        Log.d(logTag, "" + message);
        MessageUtil.logTagged(logTag, "logDIYBook", message);
    }

    /**
     *
     * @param message message
     * @param isDIYFm true 是自制fm false 是自制有声书
     */
    public static void logDiyByType(String message, boolean isDIYFm){
        if (!enabled) return;
        Log.d(logTag, "" + message);
        if (isDIYFm){
            MessageUtil.logTagged(logTag, "logDIYFM", message);
        }else{
            MessageUtil.logTagged(logTag, "logDIYBook", message);
        }

    }

    public static void logFm(String message){
        if (!enabled) return;
        Log.d(logTag, "" + message);
        MessageUtil.logTagged(logTag, "logDIYFM", message);
    }

    /**
     * Forwards only when detailEnabled is true and never writes to the local debug log.
     */
    public static void logDetail(String s){
        if (detailEnabled) {
            MessageUtil.logTagged(logTag,"logDetail",s);
        }
    }
}
