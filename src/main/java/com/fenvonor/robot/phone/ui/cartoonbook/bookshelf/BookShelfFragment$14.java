/*
 * Timeout task for an upload wait: if the fragment is still marked uploading when it runs, it
 * clears the flag and hides the loading dialog; if the upload already cleared the flag, it does
 * nothing.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class BookShelfFragment$14 implements Runnable {
    final BookShelfFragment fragment;

    BookShelfFragment$14(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void run() {
        if (this.fragment.uploading) {
            Logger.log("shareDialog", "wait time out , will  stop wait");
            this.fragment.uploading = false;
            DialogHelper.getDialogFactory().hideLoading();
        }
    }
}
