/*
 * Error action given to CVCameraTricks at creation. It switches the fragment to error mode and
 * marks the camera not OK, so later initMode calls stay in error until handleImage sees a frame.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;

class CameraErrorRunnable implements Runnable {
    final CameraFragment owner;

    CameraErrorRunnable(CameraFragment reference) {
        owner=reference;
    }

    @Override
    public void run() {
        owner.initMode(CameraFragment.HandleMode.error);
        owner.cvCameraTricks.setOK(false);
        MessageUtil.logTagged("MyError", "opencv", "camera has something wrong ....");
    }
}
