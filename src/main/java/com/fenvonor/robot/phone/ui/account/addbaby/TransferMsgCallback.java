/*
 * Logs each outcome of sending the transfer notice over IM under the transfer screen's tag,
 * including progress, and changes no UI or stored state.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import com.fenvonor.common.log.Logger;
import com.fenvonor.imlib.inf.MessageSendCallback;

class TransferMsgCallback implements MessageSendCallback {
    final TransferResultCallback parentCallback;

    TransferMsgCallback(TransferResultCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void success() {
        Logger.info(TransferOwnerActivity.TAG, "success:");
    }

    /**
     * A failed send is only logged; the local notice and role change made before sending stay in
     * place.
     */
    @Override
    public void fail(int reason) {
        Logger.info(TransferOwnerActivity.TAG, "fail:" + reason);
    }

    @Override
    public void onProgress(int progress, String callbackId) {
        Logger.info(TransferOwnerActivity.TAG, "onProgress:" + progress + ";" + callbackId);
    }
}
