/*
 * Listens to the confirm dialog shown when a scanned ISBN already matches a supported book.
 * Confirming passes the original ISBN query response to IsbnScanHandler; cancelling does nothing.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.ui.isbn.IsbnScanHandler;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;

class ExistingBookDialogListener implements ConfirmCallback {
    final IsbnQueryCallback outerCallback;
    final Response response;

    ExistingBookDialogListener(IsbnQueryCallback outer, Response response) {
        this.outerCallback = outer;
        this.response = response;
    }

    @Override
    public void onConfirm(boolean isBtn2) {
        IsbnScanHandler.getInstance(outerCallback.outerFragment.getActivity()).handleIsbnResult(response);
    }

    @Override
    public void onCancel(boolean isBtn2) {

    }
}
