package com.lannezo.robot.sdk.phone.ui.capture;

import com.lannezo.robot.sdk.phone.core.utils.AudioPlayer;

/**
 * Leaves the camera once the no-network prompt finishes.
 */
class ExitOnEndCallback implements AudioPlayer.PlaybackEndListener {
    final CameraFragment owner;
    ExitOnEndCallback(CameraFragment cameraFragment) {
        owner=cameraFragment;
    }

    @Override
    public void onEnd() {
        owner.exitToHome();
    }
}
