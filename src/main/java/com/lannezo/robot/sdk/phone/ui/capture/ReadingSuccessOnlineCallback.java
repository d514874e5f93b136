/*
 * Runs when the online-success prompt from noResourceUpdata ends; that path is used when no local
 * resource exists and the controller is not checking. It then switches the reader to download mode
 * for the book.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import com.lannezo.robot.sdk.phone.core.utils.AudioPlayer;
import com.lannezo.robot.sdk.phone.ui.cartoon.CartoonBookFragment;
import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;

class ReadingSuccessOnlineCallback implements PlaybackEndListener {
    CameraFragment owner;

    private final String bookRealName;

    ReadingSuccessOnlineCallback(CameraFragment cameraFragment, String bookName) {
        super();
        owner = cameraFragment;
        bookRealName = bookName;
    }

    @Override
    public void onEnd() {
        CartoonBookFragment.useDownloadMode(bookRealName);
    }
}
