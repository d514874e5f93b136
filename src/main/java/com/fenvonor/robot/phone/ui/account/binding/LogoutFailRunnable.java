/*
 * LogoutCallback posts this when its task fails. It dismisses the factory's current dialog, then
 * shows a fixed failure toast.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class LogoutFailRunnable implements Runnable {

    final LogoutCallback owner;

    LogoutFailRunnable(LogoutCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogHelper.getDialogFactory().dismissDialog();
        ToastUtil.show("\u79bb\u5f00\u5bb6\u5ead\u5708\u5931\u8d25");
    }

}
