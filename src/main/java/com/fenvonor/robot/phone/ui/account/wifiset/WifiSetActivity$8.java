package com.fenvonor.robot.phone.ui.account.wifiset;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.core.TaskCallback;

class WifiSetActivity$8 implements TaskCallback {
    final /* synthetic */ WifiSetActivity this$0;

    WifiSetActivity$8(WifiSetActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void taskOk(String id, Object data) {
        handleBindResult(id, (Response) data);
    }

    public void handleBindResult(String id, Response<?> res) {
        // Task success alone is not enough, so the bound state is checked again. If it is still
        // unbound, the same toast as a failure is shown.
        if (AccountManager2.getInstance().hasHardware()) {
            WifiSetWaittingActivity.gotoAddBaby(WifiSetActivity.instance);
        } else {
            ToastUtil.showToast(String.format("%s还没有绑定成功，稍等一会儿", new Object[]{ServiceLocator.getEngine().getDisplayName()}));
        }
        // Progress is hidden on every path, so both callbacks must keep this call.
        DialogHelper.getDialogFactory().hideProgress();
    }

    @Override
    public void taskFail(String id, int errorCode, Object cause) {
        ToastUtil.showToast(String.format("%s还没有绑定成功，稍等一会儿", new Object[]{ServiceLocator.getEngine().getDisplayName()}));
        DialogHelper.getDialogFactory().hideProgress();
    }
}
