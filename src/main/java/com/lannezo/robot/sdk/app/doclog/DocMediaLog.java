/*
 * Forwards playback log text through MessageUtil.logTagged under the tag "DocMedia" with the
 * sub-tag "logPlay" while the private enabled flag is true.
 */
package com.lannezo.robot.sdk.app.doclog;

import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;

public class DocMediaLog {
    public static String logTag = "DocMedia";
    private static boolean enabled = true;
    private static long lastPlayTime = 0;

    public static void logPlay(String msg) {
        if (!enabled) return;
        MessageUtil.logTagged(logTag, "logPlay", msg);
    }
}
