package com.lannezo.robot.sdk;

import com.lannezo.robot.sdk.interfac.HttpCallBackListener;
import com.lannezo.robot.sdk.phone.core.TaskRunner$TaskCallback;

/**
 * Passes results and failures straight to the listener, with no cast and no notifyTaskFail. Both
 * are dropped when no listener is set.
 */
final class ReadBookInterface2$3
        implements TaskRunner$TaskCallback {
    final HttpCallBackListener listener;

    ReadBookInterface2$3(HttpCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void taskFail(String taskName, int code, Object error) {
        if (this.listener != null) {
            this.listener.taskFail(code, error);
        }
    }

    @Override
    public void taskOk(String taskName, Object result) {
        if (this.listener != null) {
            this.listener.taskOk(result);
        }
    }
}
