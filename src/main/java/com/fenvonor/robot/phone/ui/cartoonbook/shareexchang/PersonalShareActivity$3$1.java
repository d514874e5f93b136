package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.content.Intent;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;

class PersonalShareActivity$3$1 implements TaskCallback {
    final PersonalShareActivity$3 clickListener;

    PersonalShareActivity$3$1(PersonalShareActivity$3 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void taskOk(String callbackId, Object object) {
        this.onDeleteDone(callbackId, (Response) object);
    }

    /**
     * On success the screen returns -1 (Activity.RESULT_OK) with the position it was opened with,
     * then closes. On failure it stays open.
     */
    public void onDeleteDone(String s, Response response) {
        if(response.isSuccess())
        {
            ToastUtil.showToast("删除成功");
            Intent data = new Intent();
            // The caller needs this position to remove the deleted share from its list.
            data.putExtra("position", IntentExtras.getPosition(this.clickListener.activity));
            this.clickListener.activity.setResult(-1, data);
            this.clickListener.activity.finish();
        } else {
            ToastUtil.showToast("删除失败");
        }
    }

    @Override
    public void taskFail(String callbackId, int error, Object object) {
        ToastUtil.showToast("网络异常,请重试..");
    }
}
