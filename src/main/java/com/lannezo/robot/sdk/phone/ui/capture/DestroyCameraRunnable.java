/*
 * Registered with RunnableDispatcher by initCamera to tear down the camera helper; does nothing
 * once cvCameraTricks is null.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

class DestroyCameraRunnable implements Runnable {
    final CameraFragment owner;

    DestroyCameraRunnable(CameraFragment cameraFragment) {
        owner=cameraFragment;
    }
    @Override
    public void run() {
        if (owner.cvCameraTricks != null) owner.cvCameraTricks.onDestroy();
    }
}
