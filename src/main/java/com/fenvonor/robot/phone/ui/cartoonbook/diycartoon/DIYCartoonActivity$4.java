package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.robot.phone.ui.isbn.IsbnScanHandler;

class DIYCartoonActivity$4 implements ConfirmCallback {
    final DIYCartoonActivity activity;

    DIYCartoonActivity$4(DIYCartoonActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirm starts the ISBN camera scan. Cancel closes the dialog with no further action here.
     */
    @Override
    public void onConfirm(boolean y) {
        IsbnScanHandler.getInstance(this.activity).startCameraScan();
    }

    @Override
    public void onCancel(boolean onCancelCallback) {
    }
}
