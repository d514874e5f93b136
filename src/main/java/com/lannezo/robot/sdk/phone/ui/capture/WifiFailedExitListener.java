package com.lannezo.robot.sdk.phone.ui.capture;

import com.lannezo.robot.sdk.phone.core.utils.AudioPlayer;

/**
 * After the no-network prompt in download mode, ends the download task and leaves.
 */
class WifiFailedExitListener implements AudioPlayer.PlaybackEndListener {
    final CameraFragment owner;

    WifiFailedExitListener(CameraFragment cameraFragment) {
        owner=cameraFragment;
    }

    @Override
    public void onEnd() {
        owner.exitToHome();
    }
}
