/*
 * Runs when the wifi-failure prompt played by handleImage in check_donwload mode ends, and leaves
 * through exitToHome, which ends the download task first.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import com.lannezo.robot.sdk.phone.core.utils.AudioPlayer;
import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;

class WifiFailedExitListener implements PlaybackEndListener {
    final CameraFragment owner;

    WifiFailedExitListener(CameraFragment cameraFragment) {
        owner=cameraFragment;
    }

    @Override
    public void onEnd() {
        owner.exitToHome();
    }
}
