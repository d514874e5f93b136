/*
 * On a cancel click, dismisses the custom dialog through the shared CartoonDialogs instance, then
 * tells the binder's callback, if any, via onNegative.
 */
package com.fenvonor.robot.phone.ui.dialog;

import android.view.View;

import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class CancelClickListener implements View.OnClickListener {
    CancelClickListener(final ButtonDialogBinder buttonDialogBinder) {
        this.outer = buttonDialogBinder;
    }

    @Override
    public void onClick(View v) {
        // 取消
        DialogHelper.getDialogFactory().dismissCustomDialog();
        if (outer.listener != null) {
            outer.listener.onNegative();
        }
    }

    final ButtonDialogBinder outer;
}
