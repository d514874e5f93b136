/*
 * Gives CoverChecker implementations a shared handleImg that warps resMat in place with the native
 * object from getFeaCtrl(). warpMat saves copies before and after the warp under the app's resize
 * folder, both named with the same timestamp. While CameraController reports checking, it also
 * scales the result to 400 pixels wide. With no FeaCtrl, a negative handleImageObj or a null Mat,
 * it only logs and returns false.
 */
package com.lannezo.robot.sdk.phone.ui.capture.handle;

import com.lannezo.robot.sdk.ReadBookOption;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;
import com.lannezo.robot.utils.ImageHandle;
import com.lannezo.robot.utils.Log;

import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public abstract  class BaseChecker implements CoverChecker {

    String TAG = "BaseChecker";

    @Override
    public void handleImg(Mat mats, Mat resMat) {
        boolean done=warpMat(resMat);
        if(!done){
        }
    }

    private boolean warpMat(Mat mat) {
        boolean result=true;
        if(getFeaCtrl()!=null&&getFeaCtrl().handleImageObj>=0&&mat!=null){
            long l = System.currentTimeMillis();
            ImageHandle.saveImage(mat, ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(),"resize") + "nativeWarpImage" + "zhiqian" + l);
            ImageHandle.nativeWarpImage(getFeaCtrl().handleImageObj, mat.nativeObj, true);
            ImageHandle.saveImage(mat, ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(),"resize") + "nativeWarpImage" + "zhihou" + l);
            if (CameraController.getInstance().getChecking()) {
                // Height keeps the aspect ratio: an 800x600 warp gives rate 1.333 and a 400x300
                // result, saved over the single zaiciresize file.
                double rate = (double) mat.width() / mat.height();
                Imgproc.resize(mat, mat, new Size(400, 400 / rate));
                ImageHandle.saveImage(mat, ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(),"resize") + "zaiciresize");
            }
        }else {
            Log.d(TAG, "无法Warp...getFeaCtrl()==" + getFeaCtrl() + "    getFeaCtrl().handleImageObj==" + (getFeaCtrl() == null ? null : getFeaCtrl().handleImageObj));
            result=false;
        }
        return result;
    }
}
