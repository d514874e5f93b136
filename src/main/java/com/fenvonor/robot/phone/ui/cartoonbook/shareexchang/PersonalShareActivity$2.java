package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.CommentsResult;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;

class PersonalShareActivity$2 implements TaskCallback {
    final PersonalShareActivity activity;

    PersonalShareActivity$2(PersonalShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void taskOk(String callbackId, Object object) {
        this.onCommentDone(callbackId, (Response) object);
    }

    /**
     * A successful post reloads the first page. A toast shows either way, with text chosen by
     * success.
     */
    public void onCommentDone(String callbackId, Response<CommentsResult> object) {
        if(object.isSuccess()) {
            this.activity.refreshComments();
        }

        ToastUtil.showToast( object.isSuccess()?"评论成功":"网络异常,稍后重试");
    }

    @Override
    public void taskFail(String callbackId, int error, Object object) {
        // A transport failure gets its own message and reloads nothing.
        ToastUtil.showToast("网络异常,请检查网络");
    }
}
