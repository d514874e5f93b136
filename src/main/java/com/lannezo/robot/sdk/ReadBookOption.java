/*
 * Carries reading options as public fields with defaults, set either directly or through setters
 * that each store one value and return this for chaining; ReadBookInterface.setReadBookOption
 * accepts such an object. Static helpers resolve an app storage directory: each falls back to the
 * context from CoreServices.getStore() when given null, returns an empty string if there is still
 * no context, picks external storage when mounted and the internal files directory otherwise, then
 * creates it with FileUtils.makeDirs. Exceptions are caught, so the caller gets whatever path was
 * assigned before a failure.
 */
package com.lannezo.robot.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.FileUtils;

import java.io.File;

@SuppressWarnings("unused")
public class ReadBookOption {

    static String TAG = "FILEPATH";
    /**
     * The -1 to 100 range is not enforced: setContentScore and setCoverScore store any int they
     * receive.
     */
    public int contentScore = 15; // 识别内容阈值 : -1 ~ 100
    public int coverScore = 15; // 识别封面阈值 : -1 ~ 100
    public int flipflag = 0; // 翻转标志
    public int cameraType = 1; // 摄像头类型 : 1 后置摄像头     0：前置摄像头
    public int mPreView = -1;//摄像头传过来的图像是否需要翻转角度 前防：1  后防：-1    看加密狗方向决定

    public boolean isOpenDIYBook;//是否开启 DIY 绘本
    public int mPreViewFlip = 0;//视频是否横向翻转
    public String cameraParams;//camera参数
    public int transpose = 1; //点击拍照时 是否需要内存交换 向左旋转 180  yuv 格式
    public int OCR = 0; //绘本识别算法配置
    public int uploadData = 1; //绘本识别上传数据配置
    public boolean isShowSimilarDialog;//绘本使用
    public int open8090 = 0;//绘本使用
    public int openFinger = 0;//绘本待机
    /**
     * Only field whose setter filters its input; the unit is not stated here.
     */
    public int nrTimeOut = 20;

    public ReadBookOption setNRTimeOut(int nrTimeOut) {
        // Zero or negative values are ignored, so setNRTimeOut(0) leaves the timeout at 20 and
        // still returns this.
        if (nrTimeOut > 0) {
            this.nrTimeOut = nrTimeOut;
        }
        return this;
    }

    public ReadBookOption setOpenFinger(int openFinger) {
        this.openFinger = openFinger;
        return this;
    }


    public ReadBookOption setOpen8090(int open8090) {
        this.open8090 = open8090;
        return this;
    }


    public ReadBookOption setUploadData(int uploadData) {
        this.uploadData = uploadData;
        return this;
    }


    public ReadBookOption setOcr(int ocr) {
        this.OCR = ocr;
        return this;
    }


    public ReadBookOption setTranspose(int transpose) {
        this.transpose = transpose;
        return this;
    }


    public ReadBookOption setPreViewFlip(int preViewFlip) {
        this.mPreViewFlip = preViewFlip;
        return this;
    }


    public ReadBookOption setOpenDIYBook(boolean openDIYBook) {
        isOpenDIYBook = openDIYBook;
        return this;
    }

    public ReadBookOption setPreView(int preView) {
        this.mPreView = preView;
        return this;
    }


    public ReadBookOption setCameraParams(String cameraParams) {
        this.cameraParams = cameraParams;
        return this;
    }


    public ReadBookOption setShowSimilarDialog(boolean showSimilarDialog) {
        isShowSimilarDialog = showSimilarDialog;
        return this;
    }


    public ReadBookOption setContentScore(int contentScore) {
        this.contentScore = contentScore;
        return this;
    }

    public ReadBookOption setCoverScore(int coverScore) {
        this.coverScore = coverScore;
        return this;
    }

    public ReadBookOption setCameraType(int cameraType) {
        this.cameraType = cameraType;
        return this;
    }

    public ReadBookOption setFlipflag(int flipflag) {
        this.flipflag = flipflag;
        return this;
    }

    /**
     * Same resolution as getAppFilePath(Context, String) but without the trailing separator; for
     * dir "books" with external storage unmounted the result is the internal files path followed
     * by /books.
     */
    public static String getAppFilePathNoSeparator(Context mContext, String dir) {
        if (mContext == null)
            mContext = CoreServices.getStore().getContext();
        if (mContext == null)
            return "";
        String path = "";
        try {
            // From API 19 the external branch uses the app-specific getExternalFilesDir; older
            // releases use the shared external storage root plus dir.
            if (Build.VERSION.SDK_INT >= 19) {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    // getExternalFilesDir may return null; the resulting NullPointerException is
                    // caught and the method returns the empty string because path is still
                    // unassigned.
                    path = mContext.getExternalFilesDir(dir).getAbsolutePath();
                } else {
                    path = mContext.getFilesDir() + File.separator + dir;
                }
            } else {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    path = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + dir;
                } else {
                    path = mContext.getFilesDir() + File.separator + dir;
                }
            }

            // Runs after path is set, so a failure while creating the directory still returns the
            // computed path.
            FileUtils.makeDirs(path);
        } catch (Exception e) {
            // Only this helper prints the stack trace; the other helpers swallow exceptions
            // silently.
            e.printStackTrace();
        }
        return path;
    }


    /**
     * Every branch ends in File.separator, so callers can append a file name directly; for example
     * dir "books" yields a path ending in /books/.
     */
    public static String getAppFilePath(Context mContext, String dir) {
        if (mContext == null)
            mContext = CoreServices.getStore().getContext();
        if (mContext == null)
            return "";
        String path = "";
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    path = mContext.getExternalFilesDir(dir).getAbsolutePath()
                            + File.separator;
                } else {
                    path = mContext.getFilesDir() + File.separator + dir
                            + File.separator;
                }
            } else {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    path = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + dir + File.separator;
                } else {
                    path = mContext.getFilesDir() + File.separator + dir
                            + File.separator;
                }
            }

            FileUtils.makeDirs(path);
        } catch (Exception e) {
        }
        return path;
    }


    /**
     * Resolves the base storage directory with no subdirectory, again ending in a separator.
     */
    public static String getAppFilePath(Context mContext) {
        if (mContext == null)
            mContext = CoreServices.getStore().getContext();
        if (mContext == null)
            return "";
        String path = "";
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    path = mContext.getExternalFilesDir("").getAbsolutePath()
                            + File.separator;
                } else {
                    path = mContext.getFilesDir() + File.separator;
                }
            } else {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
                } else {
                    path = mContext.getFilesDir() + File.separator;
                }
            }

            FileUtils.makeDirs(path);
        } catch (Exception e) {
        }
        return path;
    }

    /**
     * Unlike the other helpers it skips the API-level check and, when storage is mounted, returns
     * the shared external storage root rather than an app-specific directory.
     */
    public static String getAbsolutePath(Context mContext) {
        if (mContext == null)
            mContext = CoreServices.getStore().getContext();
        if (mContext == null)
            return "";
        String path = "";
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                path = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator;
            } else {
                path = mContext.getFilesDir() + File.separator;
            }
            FileUtils.makeDirs(path);
        } catch (Exception e) {
        }
        return path;
    }

}
