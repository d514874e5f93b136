package com.fenvonor.robot.phone.ui.account.binding;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.core.TaskCallback;

/**
 * The reply to a leave or dissolve request. Whatever the server answers, or when the request
 * fails, the group step is over and onFinished runs.
 */
public abstract class LeaveGroupCallback implements TaskCallback<Response<?>> {

    public abstract void onFinished();

    @Override
    public void taskOk(String taskName, Response<?> result) {
        onFinished();
    }

    @Override
    public void taskFail(String taskName, int errorCode, Object param) {
        onFinished();
    }
}
