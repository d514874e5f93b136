/*
 * UnbindCallback posts this on failure or a plain refusal. It dismisses the factory's current
 * dialog and shows a fixed failure toast.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class UnbindFailRunnable implements Runnable {

    final UnbindCallback owner;

    UnbindFailRunnable(UnbindCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogHelper.getDialogFactory().dismissDialog();
        ToastUtil.show("\u89e3\u6563\u5bb6\u5ead\u5708\u5931\u8d25");
    }

}
