/*
 * Starts corrected-picture capture by handing callBack to the current camera fragment's
 * coverHandle, but only while CameraController reports reading; otherwise callBack gets fail(-1,
 * ...).
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import com.lannezo.robot.sdk.interfac.AutoCorrectCallBack;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;

public class DemoUs {

    /**
     * 通过当前相机页面采集矫正后的图片，识别未运行时回调失败
     */
    public static void gatherPicture(AutoCorrectCallBack callBack) {
        CameraFragment cameraFragment = CameraController.getInstance().getCameraFragment();

        if (cameraFragment != null && CameraController.getInstance().getReading()) {
            if (cameraFragment.coverHandle != null) {
                cameraFragment.coverHandle.startGatherPicture(callBack);

            } else {
                // Both failure paths send code -1 with the same message, and a null callBack is
                // skipped.
                if (callBack != null) {
                    callBack.fail(-1, "退出识别请重试");
                }
            }
        } else {
            if (callBack != null) {
                callBack.fail(-1, "退出识别请重试");
            }
        }
    }
}
