/*
 * Dialog button handler that only closes its own dialog. It leaves account state and the activity
 * untouched.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final AccountManager2 owner;

    CancelClickListener(AccountManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
