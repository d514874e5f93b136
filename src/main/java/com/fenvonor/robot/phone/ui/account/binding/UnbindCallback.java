/*
 * Handles the result of the task it is attached to. On success it resets group id and family state
 * to -1, blanks the group name, sets the IM exit flag, clears chat messages and lets the account
 * manager finish as after logout. If the response asks for a data refresh it sets family state 0
 * and notifies the optional callback. Any other refusal posts a fixed failure toast. Every handled
 * response then posts UnbindResultRunnable.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import android.app.Activity;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.LannezoApplicationLike;
import com.fenvonor.robot.phone.ui.im.ChatMessageManager;

class UnbindCallback implements TaskCallback {

    final AccountManager2 owner;
    final Activity activity;
    final LeaveGroupCallback2 callback;

    UnbindCallback(AccountManager2 owner, Activity activity, LeaveGroupCallback2 callback) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void taskOk(String taskID, final Object response) {
        // The cast is unchecked. If response is not a Response, this throws ClassCastException.
        handleUnbindResponse(taskID, (Response) response);
    }

    public void handleUnbindResponse(String taskID, final Response<?> resp) {
        // Unlike LogoutCallback, this also clears the group name, and a plain refusal takes the
        // failure path.
        if (resp.isSuccess()) {
            ServiceLocator.getEngine().setGroupId(String.valueOf(-1));
            ServiceLocator.getEngine().setFamilyState(Integer.valueOf(-1));
            ServiceLocator.getEngine().setGroupName("");
            LannezoApplicationLike.setExitImFlag();
            ChatMessageManager.getInstance().reset();
            owner.onLogoutSuccess(activity);
        } else {
            if (resp.isDataNeedRefresh()) {
                ServiceLocator.getEngine().setFamilyState(0);
                // A null callback only skips the notification. Family state is still set to 0.
                if (callback != null) {
                    callback.onComplete();
                }
            } else {
                // This is followed by the result post below, so a plain refusal queues
                // UnbindFailRunnable and then UnbindResultRunnable. Each one dismisses the dialog
                // and shows its own toast.
                notifyUnbindFailed();
            }
        }

        ServiceLocator.getEngine().postToMain(new UnbindResultRunnable(this, resp));
    }

    private void notifyUnbindFailed() {
        ServiceLocator.getEngine().postToMain(new UnbindFailRunnable(this));
    }

    @Override
    public void taskFail(String taskID, int errorCode, Object detail) {
        notifyUnbindFailed();
    }

}
