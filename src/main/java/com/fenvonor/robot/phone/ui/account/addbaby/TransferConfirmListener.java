/*
 * Confirm action of the transfer dialog, reaching the chosen member and the screen through its
 * parent listener.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import android.app.Dialog;

import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.mine.view.DialogCallback;

class TransferConfirmListener implements DialogCallback {
    final RelationItemClickListener parent;

    TransferConfirmListener(RelationItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDialogAction(Dialog v) {
        // A member whose role is 0 gets no reaction and the dialog stays open; otherwise the
        // dialog closes, loading shows, and the userid goes to transferOwner as a string.
        if (parent.bean.role != 0) {
            v.dismiss();
            parent.holder.adapter.activity.showLoading();
            ServiceLocator.getAccountManager().transferOwner(String.valueOf(parent.bean.userid), new TransferResultCallback(this));
        }
    }
}
