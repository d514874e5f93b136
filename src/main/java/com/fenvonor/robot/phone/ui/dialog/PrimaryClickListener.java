/*
 * Confirm handler for the simple dialog: it dismisses through the owner, then calls
 * onConfirm(false), since that dialog has no checkbox.
 */
package com.fenvonor.robot.phone.ui.dialog;

import android.view.View;

class PrimaryClickListener implements View.OnClickListener {
    PrimaryClickListener(SimpleDialogBinder simpleDialogBinder) {
        this.outer = simpleDialogBinder;
    }

    @Override
    public void onClick(View view) {
        this.outer.owner.dismissCustomDialog();
        this.outer.listener.onConfirm(false);
    }

    final SimpleDialogBinder outer;
}
