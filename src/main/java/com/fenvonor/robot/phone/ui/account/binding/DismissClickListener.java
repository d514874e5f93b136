/*
 * Dialog button handler that closes its dialog and does nothing else. Activity and account state
 * stay as they are.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final AccountManager2 owner;

    DismissClickListener(AccountManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
