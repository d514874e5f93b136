/*
 * Listener for the unread-book download task in check_reading mode. When the task names a book, it
 * opens it with no entity, so onClickOfflineCartoonBook loads it from storage.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import com.lannezo.robot.sdk.phone.ui.capture.mode.CameraHelper;

class ReadingLocalListener implements CameraHelper.UnReadBookDownloadTask.GotoLocalBookListener {
    final CameraFragment owner;

    ReadingLocalListener(CameraFragment cameraFragment) {
        owner=cameraFragment;
    }
    @Override
    public void clickOfflineCartoonBook(String bookName) {
        owner.onClickOfflineCartoonBook(bookName,null);
    }
}
