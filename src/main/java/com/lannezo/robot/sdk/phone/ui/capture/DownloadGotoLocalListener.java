/*
 * Listener for the not-ready download task started in check_donwload mode. When the task hands
 * back a book name, it opens that book with no entity, so the fragment loads it from storage.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import com.lannezo.robot.sdk.phone.ui.capture.mode.CameraHelper;

class DownloadGotoLocalListener implements CameraHelper.UnReadyBookDownloadTask.GotoLocalBookListener {
    final CameraFragment owner;

    DownloadGotoLocalListener(CameraFragment cameraFragment) {
        owner=cameraFragment;
    }
    @Override
    public void clickOfflineCartoonBook(String bookName) {
        owner.onClickOfflineCartoonBook(bookName, null);
    }
}
