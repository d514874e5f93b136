/*
 * Handles the result of a task that sets a recording for a book. A successful Response shows a
 * toast naming the app and then calls sendCartoonRecord with the book id. A failed Response shows
 * the response's desc, and a task failure shows a fixed retry message.
 */
package com.fenvonor.robot.phone.ui.dialog;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.core.util.ToastUtil;

final class SetRecordingCallback implements TaskCallback {
    SetRecordingCallback(final BookDetailResult result) {
        this.result = result;
    }

    @Override
    public void taskOk(String taskId, Object taskData) {
        // taskData is cast straight to Response, so any other type throws ClassCastException here.
        handleResponse(taskId, (Response) taskData);
    }

    public void handleResponse(String taskId, Response msg) {
        if (msg.isSuccess()) {
            ToastUtil.show(String
                    .format("小宝宝可以在%s上听到这个录音了.", ServiceLocator.getEngine()
                            .getContext().getResources()
                            .getString(R.string.app_name)));

            CartoonDialogs.sendCartoonRecord(result.bookid);
        } else {
            ToastUtil.show(msg.desc);
        }
    }

    @Override
    public void taskFail(final String taskId, final int errorCode, final Object taskData) {
        ToastUtil.show("设置失败了,请稍后重试一下哟");
    }

    final BookDetailResult result;
}
