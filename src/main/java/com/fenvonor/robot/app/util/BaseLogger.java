/*
 * Base class whose instances log through Logger under the simple name of their runtime class, so
 * each subclass gets its own tag; null or empty messages are dropped.
 */
package com.fenvonor.robot.app.util;

import android.text.TextUtils;

import com.fenvonor.base.log.Logger;

public class BaseLogger {

    private boolean enabled = true;
    private String tag;

    public BaseLogger() {
        // getClass() returns the runtime subclass, not BaseLogger.
        tag = this.getClass().getSimpleName();
    }

    protected void verbose(String message) {
        if (enabled && !TextUtils.isEmpty(message)) {
            Logger.verbose(tag, message);
        }
    }

    public void debug(String message) {
        if (enabled && !TextUtils.isEmpty(message)) {
            Logger.debug(tag, message);
        }
    }

    public void info(String message) {
        if (enabled && !TextUtils.isEmpty(message)) {
            Logger.info(tag, message);
        }
    }
}
