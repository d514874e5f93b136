/*
 * LogoutCallback posts this after every response it handles. It dismisses the factory's dialog and
 * shows the response's desc text, which is the user's only feedback for both success and refusal.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class LogoutResultRunnable implements Runnable {

    final LogoutCallback owner;
    final Response response;

    LogoutResultRunnable(LogoutCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        DialogHelper.getDialogFactory().dismissDialog();
        ToastUtil.show(response.desc);
    }

}
