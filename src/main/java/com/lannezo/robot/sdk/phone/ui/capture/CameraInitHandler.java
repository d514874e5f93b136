/*
 * Camera-init hook passed to CVCameraTricks.onCreate by initCamera. It makes sure the fragment has
 * a ContentHandle wired to the shared content-result handler, keeping any existing one.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import com.lannezo.robot.sdk.phone.ui.capture.handle.ContentHandle;
import com.lannezo.robot.sdk.phone.ui.capture.view.CVCameraTricks;
import com.lannezo.robot.utils.Log;

class CameraInitHandler implements CVCameraTricks.OnCameraInit {
    final CameraFragment owner;

    CameraInitHandler(CameraFragment cameraFragment) {
        owner=cameraFragment;
    }

    @Override
    public void initCamera() {
        if (owner.contentHandle != null) {
            Log.d(CameraFragment.TAG, "imageHandle has init ...");
        } else {
            owner.contentHandle = new ContentHandle(owner.cvContentResult);
        }
    }
}
