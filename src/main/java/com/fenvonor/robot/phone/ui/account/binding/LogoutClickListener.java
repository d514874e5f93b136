/*
 * Confirm button of a logout dialog. It closes the dialog, then hands the logout sequence to the
 * account manager's runAsync instead of running it in the click.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import android.app.Activity;
import android.content.DialogInterface;

class LogoutClickListener implements DialogInterface.OnClickListener {

    final AccountManager2 owner;
    final Activity activity;

    LogoutClickListener(AccountManager2 owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The listener itself is passed because LogoutRunnable and LogoutEMCallback read its
        // activity field.
        owner.runAsync(new LogoutRunnable(this));
    }

}
