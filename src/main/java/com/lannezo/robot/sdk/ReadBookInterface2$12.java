package com.lannezo.robot.sdk;

import com.lannezo.robot.sdk.app.appbean.base.Request;
import com.lannezo.robot.sdk.app.appbean.base.Response;
import com.lannezo.robot.sdk.app.appbean.cartoon.MyCardResult;
import com.lannezo.robot.sdk.interfac.HttpCallBackListener;
import com.lannezo.robot.sdk.phone.core.TaskRunner$TypedTaskCallback;

/**
 * Typed callback for the card query. The request is cast to Request and the response to Response
 * before dispatch.
 */
final class ReadBookInterface2$12
        implements TaskRunner$TypedTaskCallback {
    final HttpCallBackListener listener;

    ReadBookInterface2$12(HttpCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void taskFail(String taskName, Object request, int code, Object error) {
        onFail(taskName, (Request) request, code, error);
    }

    @Override
    public void taskOk(String taskName, Object request, Object response) {
        onSuccess(taskName, (Request) request, (Response) response);
    }

    /**
     * The listener may be null, in which case a success is dropped.
     */
    public void onSuccess(String taskName, Request request, Response<MyCardResult> response) {
        if (this.listener != null) {
            this.listener.taskOk(response);
        }
    }

    /**
     * Failures go through notifyTaskFail with the task name, code and error.
     */
    public void onFail(String taskName, Request request, int code, Object error) {
        ReadBookInterface2.notifyTaskFail(taskName, code, error, this.listener);
    }
}
