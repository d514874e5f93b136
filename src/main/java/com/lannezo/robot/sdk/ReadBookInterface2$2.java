package com.lannezo.robot.sdk;

import com.lannezo.robot.sdk.app.appbean.base.Response;
import com.lannezo.robot.sdk.app.appbean.base.Result;
import com.lannezo.robot.sdk.interfac.HttpCallBackListener;
import com.lannezo.robot.sdk.phone.core.TaskRunner$TaskCallback;

/**
 * Forwards a Response<Result> to the listener on success and routes failures through
 * notifyTaskFail.
 */
final class ReadBookInterface2$2
        implements TaskRunner$TaskCallback {
    final HttpCallBackListener listener;

    ReadBookInterface2$2(HttpCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void taskFail(String taskName, int code, Object error) {
        ReadBookInterface2.notifyTaskFail(taskName, code, error, this.listener);
    }

    @Override
    public void taskOk(String taskName, Object result) {
        // The cast throws ClassCastException if the task result is not a Response.
        onSuccess(taskName, (Response) result);
    }

    public void onSuccess(String taskName, Response<Result> response) {
        if (this.listener != null) {
            this.listener.taskOk(response);
        }
    }
}
