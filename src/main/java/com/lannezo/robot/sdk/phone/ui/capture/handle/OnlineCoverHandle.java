/*
 * Matches camera frames against locally loaded feature data and, at a throttled rate, through an
 * online image search. init builds or reloads the shared BaseMatchHandle, and handleImg runs once
 * per frame to process the image, run the local match and decide whether to start a search.
 * checkOnline sends a JPEG and retries with the next timeout on failure. A match from either path
 * sets isMathBook, after which frames are ignored until unInit or init clears it; accepted online
 * results go to the CVResult given to the constructor.
 */
package com.lannezo.robot.sdk.phone.ui.capture.handle;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lannezo.robot.sdk.ReadBookInterface;
import com.lannezo.robot.sdk.ReadBookOption;
import com.lannezo.robot.sdk.app.utils.ImageProcessor;
import com.lannezo.robot.sdk.interfac.AutoCorrectCallBack;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.SearchBookResult;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.TaskCallback;
import com.lannezo.robot.sdk.phone.core.utils.DateUtils;
import com.lannezo.robot.sdk.phone.ui.capture.mode.CameraHelper;
import com.lannezo.robot.utils.ImageHandle;
import com.lannezo.robot.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;

public class OnlineCoverHandle extends BaseChecker {
    private static final String TAG = "OnlineCoverHandle";
    /**
     * This flag is true from the moment a request is sent until its callback runs. While it is
     * set, no new search starts and the frame counter stops advancing. A failed request clears it,
     * and a retry sets it again.
     */
    boolean isNetworkSearching = false;
    /**
     * Set by a local match result of 1 or by an accepted online result. Once it is true, handleImg
     * returns at once and late online results are discarded.
     */
    boolean isMathBook = false;
    BaseMatchHandle matcher;
    /**
     * Checked only when checkOnline starts, so a request already in flight still completes; a
     * retry started after stopChecking returns without sending.
     */
    boolean isStopCheck = false;
    int coverOnlineMathchCount = 0;
    int coverCountLimitIndex = 0;
    /**
     * Sets how many frames to wait before each successive online search, counting only frames that
     * reach the throttle while no search runs. The index advances after each search and sticks on
     * the last entry. With this table the first search fires on the first frame, the next ones
     * after 1, 2 and 2 waiting frames, and then after every 4.
     */
    int coverCountLimits[] = {0, 1, 2, 2, 4};
    /**
     * Gives the timeout value for each attempt: attempt n uses entry n, clamped to the last entry.
     */
    int CONNECTOUTTIME[] = {2, 2, 3, 5, 10};
    BaseMatchHandle.CVResult cvResult;
    List<SearchBookResult.ResultsBean> imgs;
    public boolean isGatherPicture;
    AutoCorrectCallBack autoCorrectCallBack;
    public BaseMatchHandle fastDBMatcher;

    public OnlineCoverHandle(BaseMatchHandle.CVResult cvResult) {
        this.cvResult = cvResult;
    }

    @Override
    public void init(Context context) {
        Log.d(TAG, "init handle ..");
        clearOnlineLimit();
        isMathBook = false;
        isNetworkSearching = false;
        isStopCheck = false;
        fastDBMatcher = initMatcher(context);

        Log.d(TAG, "init handle .. end ");
    }

    /**
     * The matcher is created once and then kept. If its feaCtrl already holds a positive
     * handleImageObj, the paths are reset to the MYFM files and the data is reloaded in place.
     * Otherwise a new FeaCtrl is built in the my mode and loaded, but only if both files exist,
     * including the paths makeFeaCtrl returns. If nothing loads, the matcher is still returned.
     */
    private BaseMatchHandle initMatcher(Context context) {
        if (matcher == null) {
            matcher = new BaseMatchHandle(cvResult);
        }
        if (matcher.feaCtrl != null && matcher.feaCtrl.handleImageObj> 0) {
            matcher.feaCtrl.feaFile = MYFM_FILE_PATH;
            matcher.feaCtrl.feadFile = MYFM_FILE_FEAD_PATH;
            matcher.loadFeadInner(matcher.feaCtrl, true);

        } else {
            Log.d(TAG, "init handle ..matcher start  ");
            File oldFile = new File(MYFM_FILE_PATH);
            File oldFiled = new File(MYFM_FILE_FEAD_PATH);
            if (oldFile.exists()
                    && oldFiled.exists()) {
                File oldFile1 = new File(MYFM_FILE_PATH);
                File oldFiled1 = new File(MYFM_FILE_FEAD_PATH);
                if (oldFile1.exists() && oldFiled1.exists()) {
                    BaseMatchHandle.FeaCtrl feaCtrl_my = BaseMatchHandle.makeFeaCtrl(context, MYFM_FILE_PATH,
                            MYFM_FILE_FEAD_PATH, BaseMatchHandle.FMMode.my.name());
                    if (!TextUtils.isEmpty(feaCtrl_my.feaFile) && !TextUtils.isEmpty(feaCtrl_my.feadFile)) {
                        File oldFile2 = new File(feaCtrl_my.feaFile);
                        File oldFiled2 = new File(feaCtrl_my.feadFile);
                        if (oldFile2.exists() && oldFiled2.exists()) {
                            matcher.loadFea(feaCtrl_my, true);
                            Log.d(TAG, "init handle ..allDBMatcher end ");
                        }
                    }
                }
            }
        }
        return matcher;

    }

    @Override
    public void unInit() {
        if (fastDBMatcher != null) {
            Log.d(TAG, "fastDBMatcher unload ");
            fastDBMatcher.unLoad();
            fastDBMatcher = null;
        }
        isMathBook = false;
        isNetworkSearching = false;
        Log.d(TAG, "isMathBook reset " + isMathBook);
    }

    public void startGatherPicture(AutoCorrectCallBack autoCorrectCallBack) {
        this.autoCorrectCallBack = autoCorrectCallBack;
        isGatherPicture = true;

    }

    /**
     * Calls BaseChecker's image handling directly, bypassing this class's override, to fill dst
     * with the processed frame.
     */
    public void wrap(Mat src, Mat dst) {

        super.handleImg(src, dst);
    }

    @Override
    public void handleImg(Mat src, Mat dst) {
        if (isMathBook) {
            Log.d(TAG, "isMathBook dont handle image");
            return;
        }
        wrap(src, dst);

        ImageHandle.saveImage(dst, ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(), "resize") + "onlinewrapzhihou");
        Log.d(TAG, "handleImg ing ...." + coverOnlineMathchCount + "----" + coverCountLimits[coverCountLimitIndex]);
        long t1 = System.currentTimeMillis();

        // The flag is cleared before writing, so each startGatherPicture call captures only one
        // frame. The upload name combines the device model, the trimmed serial and a timestamp,
        // and the stored callback is passed along.
        if (isGatherPicture) {
            //保存
            isGatherPicture = false;
            Imgcodecs.imwrite(ReadBookOption.getAppFilePath(CoreServices.getStore().getContext()) + "phoneTake.jpg", dst);

            upLoadQiNiu(ReadBookOption.getAppFilePath(CoreServices.getStore().getContext()) + "phoneTake.jpg",
                    "-1_BANDUBAO_OPEN_" + Build.MODEL + "_sn" + Build.SERIAL.trim() + "_warp_"
                            + DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss") + ".jpg");
        }

        // Without a matcher, info stays 0, which is treated as a miss and still drives the online
        // throttle. A result of -1 skips the throttle for this frame and leaves the counter
        // unchanged.
        int info = 0;
        if (fastDBMatcher != null) {
            info = fastDBMatcher.handleCover(src, dst, t1, false);
        }
        Log.d(TAG, "fastDBMatcher.handleImg: " + info);

        if (info == -1) {

        } else {
            if (info == 1) {
                isMathBook = true;
            }
            //网络查询
            if (coverOnlineMathchCount >= coverCountLimits[coverCountLimitIndex]) {
                if (isNetworkSearching) {
                    Log.d(TAG, "checkImageOnline ing ....");

                } else {
                    Log.d(TAG, "get online" + isMathBook);
                    if (!isMathBook) {
                        checkOnline(0, dst);
                        coverCountLimitIndex++;
                        if (coverCountLimitIndex >= coverCountLimits.length) {
                            coverCountLimitIndex = coverCountLimits.length - 1;
                        }
                    }
                    coverOnlineMathchCount = 0;
                }

            } else {
                if (isNetworkSearching) {

                } else {
                    coverOnlineMathchCount++;

                }
            }
        }
    }


    private void upLoadQiNiu(String s, String s1) {

        ReadBookInterface.phoneTakeUpLoad(s, s1, autoCorrectCallBack);

    }

    final void checkOnline(final int tempIndex, final Mat mat) {
        if (isStopCheck) {
            Log.d(TAG, "checkOnline...will stop check make feaData to null ");
        } else {
            ImageHandle.saveImage(mat, ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(), "resize") + "online");
            byte[] bytes = ImageProcessor.encodeJpeg(mat);
            if (bytes != null) {
                isNetworkSearching = true;
                Log.d(TAG, "tempIndex :" + tempIndex + "  " + this);
                final int index = tempIndex >= CONNECTOUTTIME.length ? CONNECTOUTTIME.length - 1 : tempIndex;
                Log.d(TAG, "checkOnline....  fastDBMatcher==" + fastDBMatcher);
                // The first argument is true when there is no matcher, no feaCtrl or a negative
                // handleImageObj.
                CameraHelper.useCheckImageOnlineTask().checkImageOnline(fastDBMatcher == null || fastDBMatcher.feaCtrl == null || fastDBMatcher.feaCtrl.handleImageObj < 0, bytes, "", CONNECTOUTTIME[index], CoreServices.getStore().getContext(), new TaskCallback<SearchBookResult>() {
                    @Override
                    public void taskOk(String tag, SearchBookResult r) {
                        Log.d(TAG, "checkImageOnline suc ... r:" + r);
                        // A result is accepted only if its first entry beats the store's cover
                        // score, cvResult exists and no match was found in the meantime. Otherwise
                        // it is dropped, but the searching flag is still cleared.
                        if (r.results != null && !r.results.isEmpty() && r.results.get(0) != null
                                && r.results.get(0).score > CoreServices.getStore().getCoverScore()
                                && cvResult != null && !isMathBook) {
                            if (imgs == null) {
                                imgs = new ArrayList<SearchBookResult.ResultsBean>();
                            }
                            imgs.clear();
                            // Keeps entries scoring strictly more than 9 below the first entry.
                            // With a top score of 80, an entry at 72 is kept and one at 71 is
                            // dropped.
                            for (int i = 0, tscore0 = 9; i < r.results.size(); i++) {
                                SearchBookResult.ResultsBean bean = r.results.get(i);
                                if (null != bean && bean.score > (r.results.get(0).score - tscore0)) {
                                    String imgId = bean.info;
                                    // An info value containing fengmian/ is cut to the part after
                                    // its last occurrence, so a/fengmian/123.jpg becomes 123.jpg.
                                    if(!TextUtils.isEmpty(imgId) && imgId.contains("fengmian/")){
                                        String[] ids = imgId.split("fengmian/");
                                        if(ids!=null && ids.length>0){
                                            imgId = ids[ids.length-1];//获取最后一个
                                        }
                                    }
                                    bean.info = imgId;
                                    imgs.add(bean);
                                }

                            }
                            cvResult.handleResult(imgs);
                            isMathBook = true;
                        }
                        isNetworkSearching = false;
                    }

                    @Override
                    public void taskFail(String tag, int code, Object r) {
                        isNetworkSearching = false;
                        // Any failure except code 10016 retries at once with the next timeout.
                        // Retries stop after the last timeout entry, or on success, 10016, or stopChecking.
                        if (code != 10016 && index + 1 < CONNECTOUTTIME.length) {
                            checkOnline(index + 1, mat);
                        }
                        Log.d(TAG, "checkImageOnline fail ... r:" + r);
                    }
                });
            }
        }
    }

    @Override
    public void clearOnlineLimit() {

        Log.d(TAG, "clearOnlineLimit");
        coverOnlineMathchCount = 0;
        coverCountLimitIndex = 0;
        isStopCheck = false;
    }

    @Override
    public void stopChecking() {
        isStopCheck = true;
    }

    @Override
    public BaseMatchHandle.FeaCtrl getFeaCtrl() {

        return (fastDBMatcher != null && fastDBMatcher.feaCtrl != null && fastDBMatcher.feaCtrl.handleImageObj > 0) ?
                fastDBMatcher.feaCtrl : null;
    }
}
