/*
 * Closes the dialog held by the shared dialog factory, not a dialog passed in. It is wrapped as a
 * Runnable so the dismissal can be queued instead of run inline.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class DismissDialogRunnable implements Runnable {

    final AccountManager2 owner;

    DismissDialogRunnable(AccountManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogHelper.getDialogFactory().dismissDialog();
    }

}
