/*
 * Receives the login result started by fetchToken. A successful response resets the task's token
 * counter and re-dispatches the saved task through retryTask. Any other outcome posts a
 * TokenFailRunnable to the main thread. A failed response also runs the auth-fail action, while a
 * transport failure only shows the toast.
 */
package com.fenvonor.robot.phone.engine.core;

import com.fenvonor.common.util.Logger;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;

class TokenCallback implements TaskCallback {
    
    final NetworkTask owner;
    final boolean isTeacher;
    
    TokenCallback(NetworkTask networkTask, boolean isTeacher) {
        this.owner = networkTask;
        this.isTeacher = isTeacher;
    }

    @Override
    public void taskOk(String taskId, Object response) {
        // response must be a Response; any other type fails this cast.
        handleResult(taskId, (Response<?>) response);
    }

    public void handleResult(String taskId, Response<?> response) {
        if (response.isSuccess()) {
            // Resetting the counter lets sendRequest ask for a token again after earlier failures.
            owner.tokenRetryCount = 0;
            //token刷新成功，重新发送请求
            if (owner.lastTask != null) {
                // retryTask counts toward fireCount, so the fourth retry stops the task and runs
                // the auth-fail action.
                owner.lastTask.retryTask();
            } else {
                Logger.error(TAG, "lastTask is null....");
            }
        } else if (response.isTokenBroken()) {
            // Both unsuccessful branches pass true, so the auth-fail action runs; only the log
            // line differs.
            Logger.error(TAG_HTTP, "get token return token broken !!!!!!!!!!!!!!!!!!");
            handleTokenError(true);
        } else {
            handleTokenError(true);
        }
    }

    @Override
    public void taskFail(String taskId, int httpFailCode, Object detail) {
        handleTokenError(false);
    }

    public void handleTokenError(boolean isCallback) {
        Logger.error(TAG, "token is broken...");
        ServiceLocator.getEngine().postToMain(new TokenFailRunnable(this, isCallback));
    }

    private static final String TAG_HTTP = "http";
    private static final String TAG = "task";
    
}
