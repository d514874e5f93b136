package com.lannezo.robot.sdk;

import com.lannezo.robot.sdk.phone.ui.capture.view.CVCameraTricks$OnCameraInit;

/**
 * Camera init callback whose initCamera does nothing.
 */
final class ReadBookInterface2$9
        implements CVCameraTricks$OnCameraInit {
    @Override
    public void initCamera() {
    }
}
