package com.lannezo.robot.sdk;

import com.lannezo.robot.sdk.app.appbean.base.Response;
import com.lannezo.robot.sdk.app.appbean.cartoon.CardRecommendResult;
import com.lannezo.robot.sdk.interfac.HttpCallBackListener;
import com.lannezo.robot.sdk.phone.core.TaskRunner$TaskCallback;

/**
 * Callback for card recommendation. A success goes to the listener if one is set, and a failure
 * goes through notifyTaskFail.
 */
final class ReadBookInterface2$13
        implements TaskRunner$TaskCallback {
    final HttpCallBackListener listener;

    ReadBookInterface2$13(HttpCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void taskFail(String taskName, int code, Object error) {
        ReadBookInterface2.notifyTaskFail(taskName, code, error, this.listener);
    }

    @Override
    public void taskOk(String taskName, Object result) {
        // The result must be a Response, or the cast throws ClassCastException.
        onSuccess(taskName, (Response) result);
    }

    public void onSuccess(String taskName, Response<CardRecommendResult> response) {
        if (this.listener != null) {
            this.listener.taskOk(response);
        }
    }
}
