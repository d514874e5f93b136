/*
 * Extends CoverChecker with content-page work: a second init that also takes an OnlineCoverHandle,
 * setFeaPath for the content feature and index files, change-book and content matching over an
 * original and a processed Mat, OCR handling, and result verification.
 */
package com.lannezo.robot.sdk.phone.ui.capture.handle;

import android.content.Context;

import org.opencv.core.Mat;

public interface ContentChecker extends CoverChecker {

    void checkAndSaveImg(String path, final String stack, long imgObj);

    void handleChangeBook(Mat origin, Mat scale,BaseMatchHandle.FeaCtrl feaCtrl, BaseMatchHandle.CVChangeResult cvChangeResult);

    void handleContent(Mat orgImage, Mat src, boolean blWarpSuc,String s);

    void handleContentFinger(Mat orgImage, Mat src, boolean blWarpSuc,String s);

    void handleImg4OCR(Mat orgImage, Mat src, String info,String feaPath);

    void init(Context appContext, OnlineCoverHandle handle);

    boolean isInitOK();

    void setFeaPath(String contentFeaPath, String contentFeadPath);

    boolean verifyCheckImgResult(int rs, int objId);
}
