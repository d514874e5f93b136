/*
 * When playback ends, tells the camera controller's current camera fragment to exit to home, and
 * does nothing if no camera fragment is set.
 */
package com.lannezo.robot.sdk.phone.ui.cartoon;

import com.lannezo.robot.sdk.phone.core.utils.AudioPlayer;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;
import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;

final class WifiFailedCallback implements PlaybackEndListener {

    @Override
    public void onEnd() {
        if (CameraController.getInstance().getCameraFragment() != null) {
            CameraController.getInstance().getCameraFragment().exitToHome();
        }
    }
}
