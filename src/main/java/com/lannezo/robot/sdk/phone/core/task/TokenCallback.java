/*
 * TaskCallback for a token request made by a RequestTask. A successful Response resets
 * tokenRetryCount and restarts currentTask. Authorization or refresh codes go to the store
 * listener, and every other outcome reaches handleTokenBroken.
 */
package com.lannezo.robot.sdk.phone.core.task;

import com.fenvonor.robot.app.appbean.base.Response;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.TaskCallback;
import com.lannezo.robot.utils.Log;

class TokenCallback implements TaskCallback
{
    final RequestTask task;
    
    TokenCallback(RequestTask task)
    {
        this.task = task;
    }
    
    @Override
    public void taskOk(String s, Object obj)
    {
        // Expects obj to be a Response, because it is cast before any check.
        handleResult(s,(Response)obj);
    }
    
    public void handleResult(String s, Response response)
    {
        if (response.isSuccess())
        {
            // The counter is reset before restarting, so the restarted task begins with a count of
            // 0.
            task.tokenRetryCount = 0;
            if (task.currentTask != null)
            {
                // The restarted task is currentTask, not the token request that produced this
                // callback.
                task.currentTask.start();
            } else
            {
                Log.e("task", "lastTask is null....");
            }
        } else
        if((response.isAuthorizedFail()||response.isDataNeedRefresh())&&CoreServices.getStore().getListener()!=null) {
            Log.e("http", "get token return token broken !!!!!!!!!!!!!!!!!!");
            CoreServices.getStore().getListener().onValue(response.code);
        } else
        {
            handleTokenBroken(false);
        }
    }
    
    @Override
    public void taskFail(String s, int i, Object obj)
    {
        // Any failure of the token request is treated the same way as a non-success response that
        // is not an authorization code.
        handleTokenBroken(false);
    }
    
    public void handleTokenBroken(boolean flag)
    {
        Log.e("task", "token is broken...");
    }
}
