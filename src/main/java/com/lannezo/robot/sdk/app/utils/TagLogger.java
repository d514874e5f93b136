/*
 * Wraps the project Log with a fixed tag and drops messages unless debug output has been switched
 * on for this instance.
 */
package com.lannezo.robot.sdk.app.utils;

import android.text.TextUtils;

import com.lannezo.robot.utils.Log;

public class TagLogger {
    private static boolean enabled = true;
    private String tag = "RAW_TAG";

    private boolean debugOn;//初始化是否设为debugOn

    //初始化logger的tag
    public TagLogger(String tag) {
        // A null or empty tag keeps the default RAW_TAG.
        if (tag != null && !"".equals(tag)) {
            setTag(tag);
        }
    }

    private void setTag(String itemName) {
        tag = itemName;
    }

    public void setDebugOn(boolean debugOn) {
        this.debugOn = debugOn;
    }

    public void logError(String msg) {
        // debugOn starts false, so nothing is logged until setDebugOn(true) is called. Null or
        // empty messages are skipped in every case.
        if (enabled && debugOn && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }


    public void logWarn(String msg) {
        if (enabled && debugOn && !TextUtils.isEmpty(msg)) {
            Log.w(tag, msg);
        }
    }


    public void logDebug(String msg) {
        if (enabled && debugOn && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }
}
