/*
 * Handles the result of the task this callback is attached to. On success it resets the engine's
 * group id and family state to -1, sets the IM exit flag, clears chat messages and lets the
 * account manager finish the logout. When the response asks for a data refresh it sets family
 * state 0 and notifies the optional LeaveGroupCallback2. Every handled response is then shown on
 * the main thread. A failed task shows only a fixed failure toast.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import android.app.Activity;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.LannezoApplicationLike;
import com.fenvonor.robot.phone.ui.im.ChatMessageManager;

class LogoutCallback implements TaskCallback {

    final AccountManager2 owner;
    final Activity activity;
    final LeaveGroupCallback2 callback;

    LogoutCallback(AccountManager2 owner, Activity activity, LeaveGroupCallback2 callback) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void taskOk(String taskID, final Object response) {
        // The raw cast throws ClassCastException if the task returns anything other than a
        // Response.
        handleLogoutResponse(taskID, (Response) response);
    }

    public void handleLogoutResponse(String taskID, final Response<?> resp) {
        // There are three cases: success, refresh needed, and any other refusal. The third changes
        // no state but still reaches the posted result below.
        if (resp.isSuccess()) {
            ServiceLocator.getEngine().setGroupId(String.valueOf(-1));
            ServiceLocator.getEngine().setFamilyState(Integer.valueOf(-1));
            LannezoApplicationLike.setExitImFlag();
            ChatMessageManager.getInstance().reset();
            owner.onLogoutSuccess(activity);
        } else if (resp.isDataNeedRefresh()) {
            ServiceLocator.getEngine().setFamilyState(0);
            if (callback != null) {
                callback.onComplete();
            }
        }

        // This is posted after every branch, so the dialog is dismissed and resp.desc shown on
        // success too.
        ServiceLocator.getEngine().postToMain(new LogoutResultRunnable(this, resp));
    }

    private void notifyLogoutFailed() {
        ServiceLocator.getEngine().postToMain(new LogoutFailRunnable(this));
    }

    @Override
    public void taskFail(String taskID, int errorCode, Object detail) {
        notifyLogoutFailed();
    }

}
