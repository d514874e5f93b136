/*
 * Back action for the unread-book download task in check_reading mode; it leaves through
 * exitToHome.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

class ExitToHomeRunnable implements Runnable {
    final CameraFragment owner;

    ExitToHomeRunnable(CameraFragment cameraFragment) {
        owner=cameraFragment;
    }
    @Override
    public void run() {
        owner.exitToHome();
    }
}
