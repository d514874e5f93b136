/*
 * Gives subclasses four log helpers that write under one fixed tag, but only when isDebug is true
 * and the message is non-empty; with isDebug at its default of false, every call does nothing.
 */
package com.fenvonor.imlib.func;

import android.text.TextUtils;

import com.fenvonor.common.log.Logger;

public class BaseFunc {
    protected boolean isDebug = false;
    private String TAG = "IM_FUNC";

    protected void logE(String msg) {
        if (isDebug && !TextUtils.isEmpty(msg)) {
            Logger.error(TAG, msg);
        }
    }

    protected void logW(String msg) {
        if (isDebug && !TextUtils.isEmpty(msg)) {
            Logger.warn(TAG, msg);
        }
    }

    protected void logD(String msg) {
        if (isDebug && !TextUtils.isEmpty(msg)) {
            Logger.debug(TAG, msg);
        }
    }

    protected void logI(String msg) {
        if (isDebug && !TextUtils.isEmpty(msg)) {
            Logger.info(TAG, msg);
        }
    }
}
