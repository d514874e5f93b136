/*
 * Receives the result of a server task started from an edit screen and closes the loading dialog
 * in every case. A reply reporting failure only shows its desc and leaves the screen open. A
 * successful reply finishes with result code 0, and a failed task shows a network message and
 * finishes with 1.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.core.TaskCallback;

public class EditInfoTaskCallback implements TaskCallback {
    final BaseEditInfoActivity activity;

    protected EditInfoTaskCallback(BaseEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void taskOk(String url, Object result) {
        onTaskResult(url, (Response) result);
    }

    public void onTaskResult(String url, Response<?> response) {
        activity.hideLoading();
        if (!response.isSuccess()) {
            activity.showMessage(response.desc, "action:" + url);
        } else {
            finishWithResult(response.isSuccess());
        }
    }

    @Override
    public void taskFail(String url, int error, Object result) {
        activity.hideLoading();
        activity.showMessage("操作失败.请检查网络", "action:" + url + "\thttpStatus:" + error);
        finishWithResult(false);
    }

    /**
     * Result 0 means the record changed and 1 means it did not.
     */
    public void finishWithResult(boolean change) {
        activity.setResult(change ? 0 : 1);
        activity.finish();
    }
}
