/*
 * Forwards instant-message log text through MessageUtil.logTagged under the tag "DocIM" with the
 * sub-tag "logIM", without writing to the local debug log.
 */
package com.lannezo.robot.sdk.app.doclog;

import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;

public class DocIMLog {
    public static String logTag = "DocIM";
    private static boolean enabled = true;

    public static void logIm(String msg) {
        if (!enabled) return;
        MessageUtil.logTagged(logTag,"logIM",msg);
    }
}
