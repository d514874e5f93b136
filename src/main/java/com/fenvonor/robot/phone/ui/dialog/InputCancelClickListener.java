/*
 * Cancels the input dialog: it hides the soft keyboard for the edit text first, then dismisses
 * through the owner without calling the StringCallback, so a cancel gives the caller no result.
 */
package com.fenvonor.robot.phone.ui.dialog;

import android.view.View;
import android.widget.EditText;

import com.fenvonor.robot.phone.core.util.ToastUtil;

class InputCancelClickListener implements View.OnClickListener {
    InputCancelClickListener(
            final InputDialogBinder inputDialogBinder, final EditText editText) {
        this.outer = inputDialogBinder;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.setSoftInputVisible(false, editText);
        outer.owner.dismissCustomDialog();
    }

    final InputDialogBinder outer;
    final EditText editText;
}
