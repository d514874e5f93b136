/*
 * Shows the shared dialog factory's dialog on the stored context. DismissDialogRunnable closes it
 * through the same factory.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import android.content.Context;

import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class ShowDialogRunnable implements Runnable {

    final AccountManager2 owner;
    final Context context;

    ShowDialogRunnable(AccountManager2 owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        DialogHelper.getDialogFactory().showDialog(context);
    }

}
