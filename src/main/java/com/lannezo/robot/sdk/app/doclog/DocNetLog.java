/*
 * Forwards HTTP log text through MessageUtil.logTagged under the tag "DocNet" with the sub-tag
 * "logHttp" when enabled.
 */
package com.lannezo.robot.sdk.app.doclog;

import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;

public class DocNetLog {
    public static String logTag = "DocNet";
    private static boolean enabled = true;

    public static void logHttp(String msg){
        if (!enabled) return;
        MessageUtil.logTagged(logTag,"logHttp",msg);
    }

}
