package com.fenvonor.robot.phone.ui.cartoonbook.read;

import android.util.Log;

import com.fenvonor.robot.phone.ui.util.ToastUtil;
import com.lannezo.robot.sdk.interfac.ReadBookErrCallBack;

/**
 * Reports SDK errors by toast and log only. Card flags and the ring are left as they are.
 */
class AddCardActivity$2 implements ReadBookErrCallBack {
    final AddCardActivity activity ;
    AddCardActivity$2(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void readBookErr(int errCode) {
        Log.e(activity.tag, "错误==" + errCode);
        ToastUtil.showToast("网络请求失败" + errCode);
    }

    @Override
    public void readBookErr(int errCode, String errMsg) {
        ToastUtil.showToast(errMsg + errCode);
        Log.e(activity.tag, "code==" + errCode + "   错误errMsg==" + errMsg);
    }
}
