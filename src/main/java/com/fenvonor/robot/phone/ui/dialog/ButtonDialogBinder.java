/*
 * Wires the confirm and cancel buttons of an inflated two-button dialog to listeners that hold
 * this binder, so both clicks reach the same ActionCallback through its owner and listener fields.
 */
package com.fenvonor.robot.phone.ui.dialog;

import android.widget.Button;

import com.fenvonor.robot.phone.R;

class ButtonDialogBinder implements OnDialogCreatedListener {
    ButtonDialogBinder(final CartoonDialogs cartoonDialogs, final ActionCallback actionCallback) {
        this.owner = cartoonDialogs;
        this.listener = actionCallback;
    }

    @Override
    public void onCreated(final InflatedDialog dialog) {
        Button btn_confirm = (Button) dialog.findViewById(R.id.btn_confirm);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btn_confirm.setOnClickListener(new ConfirmClickListener(ButtonDialogBinder.this));
        btn_cancel.setOnClickListener(new CancelClickListener(ButtonDialogBinder.this));
    }

    final CartoonDialogs owner;
    /**
     * May be null; both click listeners check it before calling onPositive or onNegative.
     */
    final ActionCallback listener;
}
