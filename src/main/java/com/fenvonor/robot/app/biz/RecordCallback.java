/*
 * Reacts to the server's reply after a recording is set for a book: onFinish runs first on every
 * outcome, then a toast reports success or failure.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;

class RecordCallback implements TaskCallback<Response> {

    RecordCallback(CartoonManager cartoonManager, Runnable onFinish, int bookid, Runnable onSuccess) {
        this.cartoonManager = cartoonManager;
        this.onFinish = onFinish;
        this.bookid = bookid;
        this.onSuccess = onSuccess;
    }
    final CartoonManager cartoonManager;
    final Runnable onFinish;
    final int bookid;
    final Runnable onSuccess;

    @Override
    public void taskOk(String taskId, Response obj) {
        if (onFinish != null)
            onFinish.run();

        if (obj.isSuccess()) {
            ToastUtil.show(String.format("小宝宝可以在%s上听到这个录音了。", ServiceLocator.getEngine().getDisplayName()));

            // Only a successful reply sends the update for bookid and then runs onSuccess, which
            // may be null.
            cartoonManager.sendUpdateMessage(bookid);
            if (onSuccess != null) {
                onSuccess.run();
            }

        } else {
            // An unsuccessful reply shows the server's own desc text.
            ToastUtil.show(obj.desc);
        }

    }

    @Override
    public void taskFail(String taskId, int httpStatus, Object msg) {
        if (onFinish != null)
            onFinish.run();

        // Transport failures get a fixed retry message instead.
        ToastUtil.show("设置失败了,请稍后重试一下哟");
    }
}
