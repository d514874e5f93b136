/*
 * Back action for the not-ready download task in check_donwload mode: it posts error code 10016
 * and then leaves through exitToHome.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import com.lannezo.robot.sdk.app.utils.CallbackDispatcher;

class BackToHomeRunnable implements Runnable {
    final CameraFragment owner;

    BackToHomeRunnable(CameraFragment cameraFragment) {
        owner=cameraFragment;
    }
    @Override
    public void run() {
        CallbackDispatcher.postError(10016);
        owner.exitToHome();
    }
}
