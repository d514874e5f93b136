package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.widget.ImageView;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;

class PersonalShareActivity$4 implements TaskCallback {
    final PersonalShareActivity activity;
    final ImageView iconView;

    PersonalShareActivity$4(PersonalShareActivity activity, ImageView object) {
        this.activity = activity;
        this.iconView = object;
    }

    @Override
    public void taskOk(String callbackId, Object object) {
        this.onFollowDone(callbackId, (Response) object);
    }

    /**
     * The toast text is chosen from isfollow before the flip. The icon is then set from the new
     * value.
     */
    public void onFollowDone(String id, Response result) {
        if(result.isSuccess()) {
            ToastUtil.showToast(this.activity.shareInfo.isfollow?"取消关注成功.":"关注成功.");
            this.activity.shareInfo.isfollow = !this.activity.shareInfo.isfollow;
            this.iconView.setImageResource(this.activity.shareInfo.isfollow?R.drawable.userfocused:R.drawable.follow);
        } else {
            // On failure the state and the icon are left unchanged.
            ToastUtil.showToast(this.activity.shareInfo.isfollow?"取消关注失败,请稍后重试":"关注失败了.");
        }
    }

    @Override
    public void taskFail(String s, int i, Object o) {
        // Same message as a failed response, chosen from the unchanged state.
        ToastUtil.showToast(this.activity.shareInfo.isfollow?"取消关注失败,请稍后重试":"关注失败了.");
    }
}
