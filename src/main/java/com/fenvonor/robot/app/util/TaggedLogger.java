/*
 * Logs through Logger under a tag fixed at construction, gated by a per-instance switch and a
 * static one; null or empty messages are dropped.
 */
package com.fenvonor.robot.app.util;

import android.text.TextUtils;

import com.fenvonor.base.log.Logger;

public class TaggedLogger {

    /**
     * Shared by all instances; both this and enabled must be true before anything is logged.
     */
    private static boolean globalEnabled = true;
    private String tag = "RAW_TAG";
    /**
     * Defaults to false, so an instance logs nothing until setEnabled(true) is called.
     */
    private boolean enabled;

    public TaggedLogger(String tag) {
        // A null or empty tag keeps the default RAW_TAG.
        if (tag != null && !"".equals(tag)) {
            setTag(tag);
        }
    }

    private void setTag(String tag) {
        this.tag = tag;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void verbose(String message) {
        if (globalEnabled && enabled  && !TextUtils.isEmpty(message)) {
            Logger.verbose(tag, message);
        }
    }

    public void debug(String message) {
        if (globalEnabled && enabled  && !TextUtils.isEmpty(message)) {
            Logger.debug(tag, message);
        }
    }

    public void info(String message) {
        if (globalEnabled && enabled  && !TextUtils.isEmpty(message)) {
            Logger.info(tag, message);
        }
    }

    public void error(String message) {
        if (globalEnabled && enabled && !TextUtils.isEmpty(message)) {
            Logger.error(tag, message);
        }
    }
}
