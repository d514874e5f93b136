/*
 * Check step run by the count-and-check task on check_book frames. Unless the fragment is exiting
 * or destroyed, it lazily creates the cover handle and passes the frame and a flipped copy for
 * cover matching.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import com.lannezo.robot.sdk.app.utils.ImageProcessor;
import com.lannezo.robot.sdk.app.doclog.DocImageLog;
import com.lannezo.robot.sdk.phone.ui.capture.mode.CameraHelper;

import org.opencv.core.Mat;

class CheckModeHandler implements CameraHelper.CountAndCheckTask.CheckMode {
    final CameraFragment owner;

    CheckModeHandler(CameraFragment cameraFragment) {
        owner=cameraFragment;
    }

    @Override
    public void handle(Mat rgba, Mat rgba0) {
        if (owner.isWilExit ||owner.isDestroy) return;
        if (owner.coverHandle == null) {
            owner.initCoverHandle();
        }
        owner.coverHandle.handleImg(rgba0, ImageProcessor.flipAndSave(rgba));
        DocImageLog.logFm("---->img area :");
    }
}
