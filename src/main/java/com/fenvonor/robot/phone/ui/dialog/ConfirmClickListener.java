/*
 * On a confirm click, dismisses the dialog through the shared CartoonDialogs instance before
 * calling onPositive on the binder's callback; the call is skipped when the callback is null.
 */
package com.fenvonor.robot.phone.ui.dialog;

import android.view.View;

import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class ConfirmClickListener implements View.OnClickListener {
    ConfirmClickListener(final ButtonDialogBinder buttonDialogBinder) {
        this.outer = buttonDialogBinder;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.getDialogFactory().dismissCustomDialog();
        if (outer.listener != null) {
            outer.listener.onPositive();
        }
    }

    final ButtonDialogBinder outer;
}
