/*
 * Cancel action of the transfer dialog: it only dismisses the dialog, so no request is sent and
 * nothing else changes.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import android.app.Dialog;

import com.fenvonor.robot.phone.ui.mine.view.DialogCallback;

class TransferCancelListener implements DialogCallback {
    final RelationItemClickListener parent;

    TransferCancelListener(RelationItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDialogAction(Dialog v) {
        v.dismiss();
    }
}
