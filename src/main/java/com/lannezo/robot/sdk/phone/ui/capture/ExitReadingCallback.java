/*
 * Runs when the resource-error prompt from noAudio ends, and calls exit, which resets the
 * controller to idle and releases the camera.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import com.lannezo.robot.sdk.phone.core.utils.AudioPlayer;
import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;

class ExitReadingCallback implements PlaybackEndListener {
    final CameraFragment owner;
    ExitReadingCallback(CameraFragment cameraFragment) {
        owner=cameraFragment;
    }

    @Override
    public void onEnd() {
        owner.exit();
    }
}
