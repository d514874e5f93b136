/*
 * Ends an upload wait begun by DraftListFragment.startUpload if no upload event has cleared the
 * flag yet: it clears the flag and dismisses the progress dialog. When the event came first, it
 * does nothing.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.draft;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class UploadWaitTimeout implements Runnable {
    final  DraftListFragment fragment;

    UploadWaitTimeout(final DraftListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.uploading) {
            Logger.debug("shareDialog", "wait time out , will  stop wait");
            this.fragment.uploading = false;
            DialogHelper.getDialogFactory().dismiss();
        }
    }
}
