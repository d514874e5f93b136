/*
 * Converts camera frames from RGB to BGR and reorients them from the screen orientation, the
 * store's flip settings and the read options. preprocessFrame also crops and resizes. In checking
 * mode it cuts out a region and scales it to 400x400; otherwise it scales and pads with black to
 * 600x800 in portrait or 800x600 in landscape. convertAndOrient only reorients, and it writes into
 * one static Mat that each call overwrites. encodeJpeg turns a result into JPEG bytes.
 */
package com.lannezo.robot.sdk.app.utils;

import android.content.res.Configuration;
import android.util.Log;

import com.lannezo.robot.sdk.ReadBookInterface;
import com.lannezo.robot.sdk.ReadBookInterface2;
import com.lannezo.robot.sdk.ReadBookOption;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.DateUtils;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;
import com.lannezo.robot.utils.ImageHandle;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.MatOfInt;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class ImageProcessor {

    /**
     * Output buffer for convertAndOrient, created on first use. Every result that method returns
     * is this same object.
     */
    static Mat grayBuffer;

    /**
     * Writes into target when one is given and otherwise allocates a Mat. The returned Mat can be
     * a different object, such as a submat in checking mode, so callers must use the return value.
     */
    public static Mat preprocessFrame(Mat rgbMat, Mat target) {
        if (target == null) target = new Mat();
        Imgproc.cvtColor(rgbMat, target, Imgproc.COLOR_RGB2BGR);
        ImageHandle.saveImage(target, ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(), "resize") + "handleImageyuantu");
        if (CoreServices.getStore().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (ReadBookInterface2.getReadBookOption().transpose == 1)
                Core.transpose(target, target);//矩阵转置
            {
                // This flip runs for every portrait frame, whatever the transpose option is. Flip
                // code 0 mirrors about the x axis and 1 about the y axis.
                if (CoreServices.getStore().getFlipMode() == 1) {
                    Core.flip(target, target, 0);//x轴翻转
                } else {
                    Core.flip(target, target, 1);//y轴翻转
                }
            }
            if (CameraController.getInstance().getChecking()) {
                // Keeps the middle two thirds of the width and the top half of the height. For a
                // 600x800 frame that is x from 100, 400 wide and 400 high, which is then scaled to
                // 400x400.
                target = target.submat(new Rect(target.width() / 6, 0, target.width() - target.width() / 6 * 2, target.height() / 2));
                ImageHandle.saveImage(target, ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(), "resize") + "koutu" + DateUtils.formatTimestamp(System.currentTimeMillis()));
                Imgproc.resize(target, target, new Size(400, 400));
            } else {
                // k is width over height. A 900x1200 frame gives k = 0.75 and scales to exactly
                // 600x800. A 1000x1200 frame gives k ≈ 0.833, scales to 600x720 and gets 40 black
                // rows above and below.
                double k = target.width() / (target.height() * 1.0);
                if (k >= 0.75) {//宽高比不小于0.75时，宽缩放到600，高补边到800
                    int width = 600;
                    double height = 600 / k;
                    Imgproc.resize(target, target, new Size(width, height));
                    if (target.height() < 800) {
                        // An odd gap puts the extra row at the bottom. For example, a height of
                        // 601 gets 99 rows on top and 100 below, giving 800.
                        Core.copyMakeBorder(target, target, (800 - target.height()) / 2, 800 - target.height() - (800 - target.height()) / 2, 0, 0, Core.BORDER_CONSTANT, Scalar.all(0));
                    }
                } else {
                    double width = 800 * k;
                    int height = 800;
                    Imgproc.resize(target, target, new Size(width, height));
                    if (target.width() < 600) {
                        Core.copyMakeBorder(target, target, 0, 0, (600 - target.width()) / 2, 600 - target.width() - (600 - target.width()) / 2, Core.BORDER_CONSTANT, Scalar.all(0));
                    }
                }
            }
        } else {
            if (CameraController.getInstance().getChecking()) {
                // Landscape checking mode keeps the middle half of the width and the top two
                // thirds of the height.
                target = target.submat(new Rect(target.width() / 4, 0, target.width() - target.width() / 4 * 2, target.height() - target.height() / 3));
                ImageHandle.saveImage(target, ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(), "resize") + "koutu" + DateUtils.formatTimestamp(System.currentTimeMillis()));
                Imgproc.resize(target, target, new Size(400, 400));
            } else {
                // Here k is height over width, so the result is 800x600. Frames with k of at least
                // 0.75 scale to height 600 and are padded to width 800; flatter frames scale to
                // width 800 and are padded to height 600.
                double k = target.height() / (target.width() * 1.0);
                if (k >= 0.75) {//高宽比不小于0.75时，高缩放到600，宽补边到800
                    int height = 600;
                    double width = 600 / k;
                    Imgproc.resize(target, target, new Size(width, height));
                    if (target.width() < 800) {
                        Core.copyMakeBorder(target, target, 0, 0, (800 - target.width()) / 2, 800 - target.width() - (800 - target.width()) / 2, Core.BORDER_CONSTANT, Scalar.all(0));
                    }
                } else {
                    double height = 800 * k;
                    int width = 800;
                    Imgproc.resize(target, target, new Size(width, height));
                    if (target.height() < 600) {
                        Core.copyMakeBorder(target, target, (600 - target.height()) / 2, 600 - target.height() - (600 - target.height()) / 2, 0, 0, Core.BORDER_CONSTANT, Scalar.all(0));
                    }
                }
            }
        }
        // A flipflag of 2 maps to flip code 0, the x axis; any other nonzero value is passed to
        // Core.flip as its flip code.
        if (ReadBookInterface2.getReadBookOption().flipflag != 0)
            Core.flip(target, target, ReadBookInterface2.getReadBookOption().flipflag == 2 ? 0 : ReadBookInterface2.getReadBookOption().flipflag);


        // A transpose followed by a y-axis flip turns the image a quarter turn clockwise.
        if (CoreServices.getStore().isTrance()) {//矩阵转置
            Core.transpose(target, target);
            Core.flip(target, target, 1);//y轴翻转
        }
        return target;
    }



    /**
     * Uses the same mapping as flipflag, but reads the store's revise flip flag. The Mat is
     * changed in place before it is saved.
     */
    public static Mat flipAndSave(Mat mat) {
        if (CoreServices.getStore().getReviseFlipFlag() != 0) {
            Core.flip(mat, mat, CoreServices.getStore().getReviseFlipFlag() == 2 ? 0 : CoreServices.getStore().getReviseFlipFlag());
        }
        ImageHandle.saveImage(mat, ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(), "resize") + "handleImagtianchong");
        return mat;
    }

    /**
     * Unlike preprocessFrame, this always transposes in portrait. It then applies the trance
     * rotation, the option flip and the revise flip, in that order, without cropping or resizing.
     * A null input is logged and returns null.
     */
    public static Mat convertAndOrient(Mat rgbMat) {
        Mat thisFrame;
        if (rgbMat != null) {
            if (grayBuffer == null) grayBuffer = new Mat();
            thisFrame = grayBuffer;
            Imgproc.cvtColor(rgbMat, thisFrame, Imgproc.COLOR_RGB2BGR);

            if (CoreServices.getStore().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Core.transpose(thisFrame, thisFrame);//矩阵转置
                if (CoreServices.getStore().getFlipMode() == 1) {
                    Core.flip(thisFrame, thisFrame, 0);//x轴翻转
                } else {
                    //y轴翻转
                    Core.flip(thisFrame, thisFrame, 1);
                }
            }


            if (CoreServices.getStore().isTrance()) {//矩阵转置
                Core.transpose(thisFrame, thisFrame);
                Core.flip(thisFrame, thisFrame, 1);//y轴翻转
            }
            if (ReadBookInterface2.getReadBookOption().flipflag != 0) {
                Core.flip(thisFrame, thisFrame, ReadBookInterface2.getReadBookOption().flipflag == 2 ? 0 : ReadBookInterface2.getReadBookOption().flipflag);
            }
            if (CoreServices.getStore().getReviseFlipFlag() != 0) {
                Core.flip(thisFrame, thisFrame, CoreServices.getStore().getReviseFlipFlag() == 2 ? 0 : CoreServices.getStore().getReviseFlipFlag());
            }
        } else {
            Log.e(ReadBookInterface.TAG, "disposeMatFail mat is null");
            thisFrame = null;
        }
        return thisFrame;
    }

    public static byte[] encodeJpeg(Mat mat) {
        MatOfByte mRGBMat = new MatOfByte();
        // Quality is 40 on OpenCV's 0-100 JPEG scale. If encoding throws, the stack trace is
        // printed and the buffer is returned as it stands, possibly empty.
        MatOfInt mRepJPGQuality = new MatOfInt(Imgcodecs.IMWRITE_JPEG_QUALITY, 40);
        try {
            Imgcodecs.imencode(".jpg", mat, mRGBMat, mRepJPGQuality);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRGBMat.toArray();
    }
}
