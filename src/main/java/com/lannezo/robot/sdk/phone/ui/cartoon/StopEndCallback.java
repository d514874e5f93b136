/*
 * When playback ends, resets the camera with stopCameraAndReset(false) and then releases it, the
 * same teardown the fragment's exit runs after its prompt.
 */
package com.lannezo.robot.sdk.phone.ui.cartoon;

import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;

class StopEndCallback implements PlaybackEndListener {
    final CartoonManager2 manager;

    StopEndCallback(CartoonManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onEnd() {
        CameraController.getInstance().stopCameraAndReset(false);
        CameraController.getInstance().releaseCamera();
    }
}
