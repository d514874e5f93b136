/*
 * Collects static helpers and JNI entry points around the native library that loadLib loads.
 * setEncryptFile fills the ariModleParam folder with seven asset files, recopying any that are
 * missing, empty or fail an MD5 check, and Dooba2HandlerCfg.decrypt later reads that folder.
 * Native methods take images and objects as long handles. The feature-database helpers wrap those
 * calls with file-existence checks and negative error codes. All paths are resolved from the
 * CoreServices store context, so that context must be set before this class is first used.
 */
package com.lannezo.robot.utils;

import com.lannezo.robot.sdk.phone.core.CoreServices;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.lannezo.robot.sdk.ReadBookOption;
import com.lannezo.robot.sdk.app.biz.DIYFmDbManager;
import com.lannezo.robot.sdk.phone.core.utils.ChannelUtils;
import com.lannezo.robot.sdk.phone.core.utils.FileUtils;
import com.lannezo.robot.sdk.phone.core.utils.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;

public class ImageHandle {

    /**
     * Fixed at class initialization, whereas getAriModleParam and getLannezo_temp resolve the same
     * paths again on each call. Callers append file names directly onto these strings.
     */
    public static final String ariModleParam = ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(),"lannezo_param");
    public static final String lannezo_temp = ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(),"lannezo_temp");
    private static final String TAG = ImageHandle.class.getSimpleName();
    static boolean isLoadLib = false;
    /**
     * Marker files: isNeedCheckAndSave only tests whether they exist.
     */
    public final static String checkPath = ReadBookOption.getAppFilePath(CoreServices.getStore().getContext()) + "save_img.tt";
    public final static String checkOriPath = ReadBookOption.getAppFilePath(CoreServices.getStore().getContext()) + "save_ori_img.tt";

    public static long HandleImageObj = 0;
    private boolean isNeedCheckAndSave = false;
    private boolean isNeedOri = false;

    public static String getAriModleParam() {
        return ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(),"lannezo_param");
    }
    public static String getLannezo_temp() {
        return ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(),"lannezo_temp");
    }

    /**
     * Removes any old param folder under the app path, ensures ariModleParam exists, then checks
     * each of seven asset files against its expected MD5. The context argument is used for asset
     * access, while the param path is resolved from the store context. Dooba2HandlerCfg.again
     * calls this before every retry.
     */
    public static void setEncryptFile(Context context) {
        File param = new File(ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(),"param"));
        if (param.exists()) {
            FileUtils.deleteRecursively(param);
        }
        // The folder must exist before copying, because FileOutputStream does not create parent
        // folders.
        FileUtils.makeDirs(ariModleParam);
        encryptFile(context, "knn.model", "81CC735EE429CC1F848A6FC6504C6D5C");
        encryptFile(context, "dnn.b", "EE2074C01504457D7F6A95AD5DE1385A");
        encryptFile(context, "dnn.w", "D66974A71C647E55C2117A0D63B8BC10");
        encryptFile(context, "detection.bin", "5D0E8DF55C1C7FFFD6BC1733E6472364");
        encryptFile(context, "detection.param", "30AC848D7C3EF55205CB7DA4B61C1515");
        encryptFile(context, "classification.bin", "01B45C53146A0FA69299DFCEFF911AD4");
        encryptFile(context, "classification.param", "3B694CDEFA8FF18A02E66F72C109EBB8");
    }

    private static void encryptFile(Context context, String file, String md5) {
        File knnModel = new File(ariModleParam + file);
        // A file is kept only when it exists, is non-empty and matches the MD5; otherwise it is
        // deleted and recopied from the asset of the same name. A failed copy is only printed,
        // which can leave fewer than seven entries and make decrypt's count check fail.
        if (!knnModel.exists() || knnModel.length() <= 0 || !Md5Utils.verifyMd5(knnModel, md5)) {
            knnModel.delete();
            copyFilesFassets(context, file, ariModleParam + file, null);
        }
    }

    public static void saveImage(Mat in, String path) {
        // Writes only on one specific build channel or when a savemat marker file exists in the
        // app folder. The method appends .jpg to path, so callers pass a name without an
        // extension.
        if ((TextUtils.equals(ChannelUtils.getChannel(CoreServices.getStore().getContext()), "aliyunTest2") || new File(ReadBookOption.getAppFilePath(CoreServices.getStore().getContext()) + "savemat").exists())) {
            Imgcodecs.imwrite(path + ".jpg", in);
        }
    }

    /**
     * Recursively copies an asset path to newPath. A non-empty AssetManager.list result is treated
     * as a folder, and each child is copied under the same relative name; an empty result is
     * treated as a file. callback runs at the end of every call, including nested ones, so a
     * folder holding two files triggers it three times. Any exception is printed and ends that
     * call before its callback.
     */
    public static void copyFilesFassets(Context context, String oldPath, String newPath, Runnable callback) {
        try {
            String fileNames[] = context.getAssets().list(oldPath);// 获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {// 如果是目录
                File file = new File(newPath);
                file.mkdirs();// 如果文件夹不存在，则递归
                for (String fileName : fileNames) {
                    copyFilesFassets(context, oldPath + "/" + fileName, newPath + "/" + fileName, callback);
                }
            } else {// 如果是文件
                try (InputStream is = context.getAssets().open(oldPath);
                     FileOutputStream fos = new FileOutputStream(new File(newPath))) {
                // Copies in 1024-byte chunks until read returns -1; an empty asset yields an empty
                // file.
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取 buffer字节
                    fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
                }
                fos.flush();// 刷新缓冲区
                is.close();
                fos.close();
                }
            }
            if (callback != null) {
                callback.run();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isLoadLib() {
        return isLoadLib;
    }

    /**
     * If System.loadLibrary throws, isLoadLib stays false; the native methods below need this call
     * to have succeeded first.
     */
    public static void loadLib() {
        System.loadLibrary("ImgFun");
        isLoadLib = true;
    }

    public static native long nativeCheckImgForFea(long imgobj, long output, long defaultOption, boolean nohole, boolean ischeck, boolean isAlign, boolean mResult);

    public static native int[] nativeCheckImg(long imgobj, boolean ischeck, boolean mResult, String filename, boolean iscameracollection);

    public static native long nativeCreateObj(String keypath, String secretKeyCfg, Context context);

    public static native int nativeGetHomo(long imgobj, long cameraImage, boolean dofind, float length, float angle);

    public static native int nativeUseHomo(long imgobj);

    public static native void nativeWarpImage(long imgobj, long outImg, boolean mask);

    public static native void nativeDestroyObj(long imgobj);

    public static native long nativeVerifyCheck(long imgobj, long output);

    public static native float[] nativePointMapping(long imgobj, long nativePixelbuff, float x, float y, long outputColor, String paramPath, String key);
    /**
     * 指尖识别
     */
    public static native float[] nativeDetectFingertip(long colorMat, long output, float ratio);

    public static boolean saveImg(String filename,  boolean ischeck,long imgObj){
        return saveCameraCollectionImg(filename, ischeck, imgObj);
    }
    /**
     * Ensures the target file and its parent folders exist, then has native code write the image
     * handle; ischeck selects nativeSaveOriImg over nativeSaveImg. Returns true only for a native
     * result of 0 or more, and false on an exception. Its logs go through this package's Log
     * class, so they are silent in release mode.
     */
    public static boolean saveCameraCollectionImg(String filename,boolean ischeck,long imgObj){
        long saveRet = -1;
        try {
            if(!FileUtils.fileExists(filename)) {
                Log.e(TAG, "saveImg : file is not Exist..."+filename);
                File file = new File(filename);
                if(!file.getParentFile().exists()){//如果父目录不存在，先创建目录
                    file.getParentFile().mkdirs();
                }
                boolean result = file.createNewFile();
                Log.d(TAG, "saveImg : file creacte ok?..."+result);
            }
            if(ischeck)
                saveRet = nativeSaveOriImg(imgObj,filename);
            else
                saveRet = nativeSaveImg(imgObj,filename);
            if(saveRet >= 0)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
    public static native long nativeSaveImg(long ptr, String filename);
    public static native long nativeSaveOriImg(long ptr, String filename);

    public static native String nativeGetLog(long ptr);

    public static native String nativeGetVersion();

    /**
     * Re-reads the marker files only when forceCheck is true and otherwise returns the cached
     * result. isNeedOri changes only when the check marker exists, so it keeps its old value when
     * that marker is absent.
     */
    private boolean isNeedCheckAndSave(boolean forceCheck){
        if(forceCheck){
            isNeedCheckAndSave = new File(checkPath).exists();
            if(isNeedCheckAndSave)
                isNeedOri = new File(checkOriPath).exists();
        }
        return isNeedCheckAndSave;
    }
    /**
     * 修复指纹库
     */
    public static long fixFeaFile(String OrifeaFile, String DstfeaFile, String Binfile, int nowmic){
        // Returns -10 when OrifeaFile is missing, -1 when an exception is caught, and otherwise
        // the native result. On an exception the DIY cover files are also removed, provided
        // DstfeaFile is that path.
        long Exitcode = -10;
        try {
            if(FileUtils.fileExists(OrifeaFile)) {
                Log.e(TAG,"   feaFile=="+OrifeaFile+"   本地my_fm.fead是否存在"+FileUtils.fileExists(DstfeaFile)+"    dbFile=="+DstfeaFile+"    outFile=="+Binfile+"    index=="+nowmic);
                Exitcode = nativeFixFeaturesDB(OrifeaFile, DstfeaFile, Binfile, nowmic);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Exitcode = -1;

            rmDIYFengmian(DstfeaFile);
        }
        return Exitcode;
    }

    public static native long nativeFixFeaturesDB(String feaFile,String dbFile,String outFile,int index);

    /**
     * Deletes both FENGMIAN_FEA and FENGMIAN_FEAD only when dbFile equals FENGMIAN_FEA; any other
     * path is only logged.
     */
    private static void rmDIYFengmian(String dbFile){
        if(DIYFmDbManager.FENGMIAN_FEA.equals(dbFile)){//清除自定义封面
           boolean result =  FileUtils.deletePath(DIYFmDbManager.FENGMIAN_FEA);
           boolean resultFead =  FileUtils.deletePath(DIYFmDbManager.FENGMIAN_FEAD);
            Log.d(TAG, "rmDIYFengmian ... result:"+result+",fead:"+resultFead);
        }else {
            Log.d(TAG, "dbFile:"+dbFile+"... not del ...");
        }
    }


    public static long delFeaFile(String feaFile, String dbFile, int index){
        // Uses the same codes as fixFeaFile: -10 for a missing file, -1 on an exception, and
        // otherwise the native result. Nothing is deleted on failure.
        long Exitcode = -10;
        try {
            if(FileUtils.fileExists(feaFile)) {
                Exitcode = nativeRmFeaturesDB(feaFile, dbFile, index);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Exitcode = -1;
        }
        return Exitcode;
    }

    public static native long nativeRmFeaturesDB(String feaFile,String dbFile,int nowmic);

    /**
     * 获取当前指纹库有多少图片
     */
    public static int getFeaSize(String feaFile){
        // Returns -1 for a missing file, a failed verification or an exception. A file that fails
        // nativeVerifyFeaFile is deleted, so the next call reports it as missing.
        int ret = -1;
        if(!FileUtils.fileExists(feaFile)) {
            Log.e(TAG, "getFeaSize ... file is not exist ... " + feaFile);
        }else {
            try {
                final boolean feaFileResult = CryptorFile.nativeVerifyFeaFile(feaFile);
                if (!feaFileResult) {
                    FileUtils.deletePath(feaFile);
                }else {
                    ret = nativeGetFeatureSize(feaFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static native int nativeGetFeatureSize(String feaFile);
    public static native byte[] nativeGetFeatureFromDB(String dbFile,int id,int idfeadim);

    /**
     * java调用测试demo
     */
    public static native String nativeTestDemo(String name);

    /**
     * Returns the feature bytes at pos for the given dim, Base64-encoded with the DEFAULT flag,
     * which inserts line breaks into longer output.
     */
    public static String getFea(String fmFead,int pos,int dim){
        byte[] data = nativeGetFeatureFromDB(fmFead, pos, dim);
        return  Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static native long nativeLoadFeatures(long ptr, String feajpeg,boolean isMy);
}
