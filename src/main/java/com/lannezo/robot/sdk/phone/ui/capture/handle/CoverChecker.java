/*
 * Defines cover checkers: init and unInit set them up and tear them down, handleImg processes a
 * frame pair, getFeaCtrl exposes the native match state, and stopChecking halts scanning. The path
 * constants reuse DIYFmDbManager's feature and index file locations.
 */
package com.lannezo.robot.sdk.phone.ui.capture.handle;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lannezo.robot.sdk.app.biz.DIYFmDbManager;

import org.opencv.core.Mat;

public  interface CoverChecker {

    void init(Context appContext);

    void clearOnlineLimit();

    BaseMatchHandle.FeaCtrl getFeaCtrl();

    void handleImg(Mat mats, Mat resMat);

    /**
     * 停止扫描识别
     */
    void stopChecking();

    void unInit();


    @SuppressLint("SdCardPath")
    String MYFM_FILE_PATH = DIYFmDbManager.FENGMIAN_FEA;
    @SuppressLint("SdCardPath")
    String MYFM_FILE_FEAD_PATH = DIYFmDbManager.FENGMIAN_FEAD;
    @SuppressLint("SdCardPath")
    String ALL_FILE_PATH = DIYFmDbManager.ALL_FM_FEA;
    @SuppressLint("SdCardPath")
    String ALL_FILE_FEAD_PATH = DIYFmDbManager.ALL_FM_FEAD;
}
