/*
 * When playback ends, logs through the owning CartoonBookFragment and returns the camera
 * controller to its idle state.
 */
package com.lannezo.robot.sdk.phone.ui.cartoon;

import com.lannezo.robot.sdk.phone.core.utils.AudioPlayer;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;
import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;

class ExitEndCallback implements PlaybackEndListener {

    final CartoonBookFragment fragment;

    ExitEndCallback(CartoonBookFragment cartoonBookFragment) {
        fragment = cartoonBookFragment;
    }

    @Override
    public void onEnd() {

        fragment.logInfo("will pressHomeLong for" + CartoonBookFragment.TAG);

        CameraController.getInstance().resetToIdle();

    }
}
