/*
 * Handles the confirm button of the confirm dialog: it dismisses through the owner, then passes
 * the checkbox's state at click time to onConfirm when a callback exists.
 */
package com.fenvonor.robot.phone.ui.dialog;

import android.view.View;
import android.widget.CheckBox;

class CheckClickListener implements View.OnClickListener {
    CheckClickListener(
            final ConfirmDialogBinder confirmDialogBinder, final CheckBox checkBox) {
        this.outer = confirmDialogBinder;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        outer.owner.dismissCustomDialog();
        if (outer.listener != null)
            outer.listener.onConfirm(checkBox.isChecked());
    }

    final ConfirmDialogBinder outer;
    final CheckBox checkBox;
}
