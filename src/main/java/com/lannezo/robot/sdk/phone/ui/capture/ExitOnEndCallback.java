/*
 * Runs when the wifi-failure prompt from downloadCartoonAndReadingMode ends, and leaves through
 * exitToHome, which also ends the download task.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import com.lannezo.robot.sdk.phone.core.utils.AudioPlayer;
import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;

class ExitOnEndCallback implements PlaybackEndListener {
    final CameraFragment owner;
    ExitOnEndCallback(CameraFragment cameraFragment) {
        owner=cameraFragment;
    }

    @Override
    public void onEnd() {
        owner.exitToHome();
    }
}
