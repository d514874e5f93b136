/*
 * Recognizes which book and page a camera frame shows. It first matches the frame against a
 * feature library and search index loaded into a native image-matching object, and goes online
 * when local matching is weak or inconclusive. init builds or reuses that native object inside a
 * FeaCtrl through loadFea and loadFeadInner, and local content searches read contentHandleFeaCtrl,
 * so setFeaPath has to be called before init. handleContent and handleChangeBook run local
 * matching and report through cvContentResult or a CVChangeResult listener. checkOnline,
 * handleImg4OCR and handleContentFinger send JPEG bytes to online services, using timeouts taken
 * from CONNECTOUTTIME. The flags isNetworkSearching, isFingerSearching, isChangeMathBook and
 * isStopCheck are shared between these paths and their asynchronous callbacks to keep requests
 * from overlapping and to drop extra results.
 */
package com.lannezo.robot.sdk.phone.ui.capture.handle;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Base64;

import com.lannezo.robot.sdk.ReadBookInterface2;
import com.lannezo.robot.sdk.ReadBookOption;
import com.lannezo.robot.sdk.app.biz.FingerManager;
import com.lannezo.robot.sdk.app.doclog.DocImageLog;
import com.lannezo.robot.sdk.app.utils.ImageProcessor;
import com.lannezo.robot.sdk.app.utils.cartoon.CartoonFeaManager;
import com.lannezo.robot.sdk.app.utils.cartoon.FloatPoint;
import com.lannezo.robot.sdk.app.utils.cartoon.PageSearcher;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.SearchBookResult;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.SeriesBookCartoonRequest;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.FileUtils;
import com.lannezo.robot.sdk.phone.core.utils.JsonUtils;
import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.sdk.phone.core.utils.NetworkMonitor;
import com.lannezo.robot.sdk.phone.ui.cartoon.CartoonManager2;
import com.lannezo.robot.sdk.phone.ui.capture.mode.CameraHelper;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;
import com.lannezo.robot.utils.ImageHandle;
import com.lannezo.robot.utils.ImageHandleCfg;
import com.lannezo.robot.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opencv.core.Mat;
import com.lannezo.robot.sdk.phone.core.TaskCallback;
import com.lannezo.robot.sdk.app.utils.cartoon.SearchResultValue;

public class ContentHandle extends BaseChecker implements ContentChecker {

    static final String TAG = ContentHandle.class.getSimpleName();
    /**
     * FeaCtrl used for content searches. It is set by loadFea or, if still null, by loadFeadInner,
     * and counts as usable only while its handleImageObj is positive.
     */
    BaseMatchHandle.FeaCtrl contentHandleFeaCtrl;
    /**
     * Marker files: while checkPath exists, checkAndSaveImg saves frames, and when checkOriPath
     * also exists it saves an extra original copy.
     */
    private final String checkPath = ImageHandle.checkPath;
    private final String checkOriPath = ImageHandle.checkOriPath;
    /**
     * Cached results of the last marker-file check. isNeedOri is refreshed only when the check
     * file exists, and is read only when saving is on.
     */
    private boolean isNeedCheckAndSave = false;
    private boolean isNeedOri = false;
    public long handleContentStartTime;
    String feaPath;
    String feadPath;

    /**
     * Stores the feature library path and the index path. Both init overloads read these fields,
     * so call this first.
     */
    @Override
    public void setFeaPath(String feaPath, String feadPath) {
        this.feadPath = feadPath;
        this.feaPath = feaPath;
    }

    /**
     * Receives the page results of handleContent, handleImg4OCR and handleContentFinger. It is set
     * once, by the constructor.
     */
    BaseMatchHandle.CVContentResult cvContentResult;

    public ContentHandle(BaseMatchHandle.CVContentResult cvContentResult) {
        this.cvContentResult = cvContentResult;
    }

    /**
     * Delegates with no cover handle, so init takes the branch that builds a fresh FeaCtrl through
     * loadFea.
     */
    @Override
    public void init(Context context) {
        init(context, null);
    }

    @Override
    public void init(Context context, OnlineCoverHandle onlineCoverHandle) {
        // A cover handle with a positive native object lets cover and content matching share that
        // one object; only the library files are reloaded into it.
        BaseMatchHandle.FeaCtrl feaCtrl = onlineCoverHandle != null ? onlineCoverHandle.getFeaCtrl() : null;
        isNetworkSearching = false;
        Log.d(TAG, "init contentHandle feadPath .." + feadPath);
        if (feaCtrl != null && feaCtrl.handleImageObj > 0) {
            // 已有可用对象，只加载特征库
            if(!TextUtils.isEmpty(feaPath)
                    && !TextUtils.isEmpty(feadPath)){
                // These overwrite the library paths on the shared FeaCtrl. contentHandleFeaCtrl
                // picks up this FeaCtrl inside loadFeadInner only if it is still null.
                feaCtrl.feadFile = feadPath;
                feaCtrl.feaFile = feaPath;
                loadFeadInner(feaCtrl, false);
            }else{
                Log.e(TAG, "init feadPath empty .." + feadPath+"   "+feaPath);
            }
        } else {
            // No usable shared object, so build a separate FeaCtrl in my mode and create its
            // native object. The cover handle's fastDBMatcher is then pointed at it so both use
            // the same object.
            BaseMatchHandle.FeaCtrl feaCtrlClone = BaseMatchHandle.makeFeaCtrl(context, feaPath, feadPath, BaseMatchHandle.FMMode.my.name());
            loadFea(feaCtrlClone, false);
            if (onlineCoverHandle != null && onlineCoverHandle.fastDBMatcher != null) {
                onlineCoverHandle.fastDBMatcher.feaCtrl = feaCtrlClone;
            }
        }
        Log.d(TAG, "init end ..");
    }

    /**
     * Binds feaCtrl as this handler's FeaCtrl and creates the native object only when
     * handleImageObj is not yet positive, then loads the library and index. Returns false if the
     * object cannot be created. If either config string is empty the process exits, after a dialog
     * when a camera activity is showing.
     */
    protected boolean loadFea(BaseMatchHandle.FeaCtrl feaCtrl, boolean isGlobalBook) {
        this.contentHandleFeaCtrl = feaCtrl;
        if (contentHandleFeaCtrl.handleImageObj <= 0) {
            String cfg = createCfg(true);
            String cfg2 = createCfg(false);
            if (TextUtils.isEmpty(cfg) || TextUtils.isEmpty(cfg2)) {
                // 资源异常：有界面时弹框提示后退出app，否则直接退出
                if (CameraController.getInstance().getCameraFragment() != null && CameraController.getInstance().getCameraFragment().getActivity() != null) {
                    CoreServices.getStore().runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog does not block, so this method returns false right away
                            // and the process exits only once the button is tapped.
                            MessageUtil.showDialog(CameraController.getInstance().getCameraFragment().getActivity(), "请退出app重试", "资源异常", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    System.exit(0);
                                }
                            });
                        }
                    });
                } else {
                    System.exit(0);
                }
                return false;
            }
            // Argument order: the non-header config goes first and the header config second.
            feaCtrl.handleImageObj = ImageHandle.nativeCreateObj(cfg2, cfg, feaCtrl.context);
            // ImageHandle.lannezo_temp is cleared right after creation, whether or not the object
            // came out valid.
            FileUtils.deletePath(ImageHandle.lannezo_temp);
            if (feaCtrl.handleImageObj <= 0) {
                android.util.Log.d(TAG, "feaCtrl.handleImageObj==" + feaCtrl.handleImageObj);
                return false;
            } else {
                ImageHandle.nativeGetLog(feaCtrl.handleImageObj);
            }
        }
        return loadFeadInner(feaCtrl, isGlobalBook);
    }

    /**
     * Loads the search index and the feature library into feaCtrl. isGlobalBook picks searchIndex
     * (cover) or contentSearchIndex (content) and is also passed to the native loader. The load
     * succeeds only when the index loaded and loadFeaLib returned zero or more.
     */
    public boolean loadFeadInner(BaseMatchHandle.FeaCtrl feaCtrl, boolean isGlobalBook) {
        if (this.contentHandleFeaCtrl == null) {
            this.contentHandleFeaCtrl = feaCtrl;
        }
        boolean feadMapLoadOK = true;
        // 加载fead
        if (isGlobalBook) {
            feadMapLoadOK = feaCtrl.searchIndex.initFromPath(feaCtrl.feadFile);
        } else {
            feadMapLoadOK = feaCtrl.contentSearchIndex.initFromPath(feaCtrl.feadFile);
        }

        // Both indexes are dumped as JSON to the document log after every load, whichever one was
        // loaded.
        msg("searchIndex : " + JsonUtils.toJson(feaCtrl.searchIndex) + "\r\n" + "contentSearchIndex : " + JsonUtils.toJson(feaCtrl.contentSearchIndex), "loadFeadInner");

        msg((!isGlobalBook ? "handleContent" : "handleCover") + "feaCtrl.handleImageObj " + feaCtrl.handleImageObj + " feaFile " + feaCtrl.feaFile + " feadFile " + feaCtrl.feadFile, TAG);
        // 加载feabin
        long feaSize = loadFeaLib(feaCtrl.handleImageObj, feaCtrl.feaFile, isGlobalBook);
        msg((!isGlobalBook ? "handleContent " : "handleCover ") + "feaCtrl.handleImageObj " + feaCtrl.handleImageObj + " 载入特征库成功, 特征数" + feaSize + ";索引装载:" + feadMapLoadOK, TAG);
        return feaSize >= 0 && feadMapLoadOK;
    }

    /**
     * Returns the feature count from the native loader, or -1 when handleImageObj is zero, the
     * file is missing or loading throws. A file whose load throws is deleted, so the next attempt
     * reports it as missing rather than loading it again.
     */
    protected long loadFeaLib(long handleImageObj, String feaFileName, boolean isFengmian) {
        long library_img_handle_feanumOld = -1;

        File feaFile = new File(feaFileName);
        if (handleImageObj != 0) {
            if (feaFile.exists()) {
                try {
                    library_img_handle_feanumOld = ImageHandle.nativeLoadFeatures(handleImageObj, feaFileName, isFengmian);
                } catch (Exception e) {
                    e.printStackTrace();
                    msg("load fealib :" + feaFileName + " fail ... will del file ...", "loadFeaLib");
                    feaFile.delete();
                }
            } else {
                msg("文件不存在：" + feaFileName, "loadFeaLib");
            }

        } else {
            msg("对象未创建。。。" + handleImageObj + ";path:" + feaFileName, "loadFeaLib");
        }
        return library_img_handle_feanumOld;
    }

    /**
     * Sends diagnostics to the document log, prefixed with the label the caller passes as stack.
     */
    protected void msg(String msg, String stack) {
        DocImageLog.logFm(stack + ":" + msg);
    }

    private String createCfg(boolean isHeader) {
        return ImageHandleCfg.print(isHeader);
    }

    @Override
    public boolean isInitOK() {
        Log.d(TAG, "init .." + (contentHandleFeaCtrl != null && contentHandleFeaCtrl.handleImageObj > 0));
        return contentHandleFeaCtrl != null && contentHandleFeaCtrl.handleImageObj > 0;
    }

    /**
     * Returns true only when featureNum is above 5 and the native verify call returns a positive
     * value. A missing FeaCtrl gives -1, and an exception leaves the result false. handleContent
     * passes the match score and page id here and treats true as a verified result, so a score of
     * 5 is never verified and skips the native call.
     */
    @Override
    public boolean verifyCheckImgResult(final int featureNum, final int type) {
        boolean needRetry = false;
        if (featureNum > 5) {
            try {
                long safe = contentHandleFeaCtrl != null ? ImageHandle.nativeVerifyCheck(contentHandleFeaCtrl.handleImageObj, type) : -1L;
                needRetry = safe > 0;

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return needRetry;
    }

    /**
     * With isReload true the marker files are checked again on every call, so saving follows their
     * creation or deletion while the app runs. With false the cached answer is returned.
     */
    private boolean isNeedCheckAndSave(boolean isReload) {
        if (isReload) {
            isNeedCheckAndSave = new File(checkPath).exists();
            if (isNeedCheckAndSave) {
                isNeedOri = new File(checkOriPath).exists();
            }
        }
        return isNeedCheckAndSave;
    }

    @Override
    public void checkAndSaveImg(String filePath, String stack, final long imgObj) {
        try {
            if (isNeedCheckAndSave(true)) {
                Log.d(TAG, "checkAndSaveImg check ok...." + filePath);
                boolean checkedFlag = ImageHandle.saveImg(filePath, false, imgObj);
                Log.d(TAG, "checkAndSaveImg save ok?...." + checkedFlag);
                if (isNeedOri) {
                    checkedFlag = ImageHandle.saveImg(filePath.replace(".jpg", "_ori.jpg"), true, imgObj);
                    Log.d(TAG, "checkAndSaveImg save ok?...." + checkedFlag);
                }
                DocImageLog.logTt(stack);
            } else {
                Log.d(TAG, "checkAndSaveImg check  ....");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void unInit() {
        isNetworkSearching = false;
    }

    @Override
    public void handleImg(Mat rgb, Mat gray) {
        super.handleImg(rgb, gray);
    }

    @Override
    public void handleChangeBook(Mat rgb, Mat gray, BaseMatchHandle.FeaCtrl feaCtrl, BaseMatchHandle.CVChangeResult resultListener) {
        if (feaCtrl.handleImageObj > 0) {
            if (mSeriesBookFiller == null) {
                mSeriesBookFiller = new SeriesBookFiller();
            }
            DocImageLog.logPrint("handleChangeBook" + feaCtrl.handleImageObj);
            // Clearing this lets checkOnline deliver a result again. checkOnline sets it back to
            // true after delivering.
            isChangeMathBook = false;
            ImageHandle.saveImage(rgb, ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(), "resize") + "contenthandlehuanshu");
            boolean overrideCfg = false;
            try {
                ImageHandle.nativeCheckImgForFea(feaCtrl.handleImageObj, gray.getNativeObjAddr(), rgb.getNativeObjAddr(), false, true, false, false);
                // The result is read as (book id, score) pairs, with the top id at index 0 and its
                // score at index 1.
                int[] resultsFengmian = ImageHandle.nativeCheckImg(feaCtrl.handleImageObj, overrideCfg, true, "fengmian", false);
                int resultFengmian[] = resultsFengmian;
                List<SearchBookResult.ResultsBean> imgs = null;
                // 最高匹配分值
                int resultFengmianScore = 0;
                // 对应的图书名
                String resultFengmianBookname = "notFindBook";
                long safeFengmian = -1;
                // 第二轮：封面与特征库中的封面比较
                if (resultFengmian != null && resultFengmian.length >= 2) {
                    // 最大匹配分值
                    resultFengmianScore = resultFengmian[1];
                    // 分数最高的图书id
                    int resultBookId = resultFengmian[0];
                    if (resultFengmianScore > 0) {
                        resultFengmianBookname = feaCtrl.searchIndex.getPageName(resultBookId);
                        imgs = traverse(resultFengmian, resultFengmianBookname, resultFengmianScore);
                    }
                    // Verification runs only when a name was found. A score of 0 or less keeps
                    // notFindBook, and -1 then marks the frame as not verified.
                    safeFengmian = "notFindBook".equals(resultFengmianBookname) ? -1 : ImageHandle.nativeVerifyCheck(feaCtrl.handleImageObj, 0);
                }
                boolean safeFenmanValue = safeFengmian > 0;
                Log.d(TAG, "第二轮fengmian结果：score:" + resultFengmianScore + ";bookNmae:" + resultFengmianBookname + ";safe:" + safeFenmanValue + " result : " + Arrays.toString(resultFengmian));

                // 网络可用时，套系书走线上识别
                if (NetworkMonitor.getInstance().isNetworkAvailable(CoreServices.getStore().getContext())) {
                    // A confident match on a series book still goes to online recognition, so the
                    // local result is not reported. If a request is already running, this frame
                    // does nothing.
                    if (resultFengmianScore >= CoreServices.getStore().getContentScore() && !TextUtils.isEmpty(resultFengmianBookname) && mSeriesBookFiller.isFiller(resultFengmianBookname)) {
                        if (isNetworkSearching) {
                            Log.d(TAG, "checkImageOnline ing ....isNetworkSearching" + isNetworkSearching);
                            return;
                        }
                        Log.d(TAG, "第二轮fengmian结果：套系书");
                        checkOnline(0, rgb, "", resultListener);
                        localFengmiancount = 0;
                        return;
                    }
                    // 封面分值太低，连续多次后走线上识别
                    if (resultFengmianScore < 40) {
                        ++localFengmiancount;
                        if (localFengmiancount > 1) {
                            if (isNetworkSearching) {
                                Log.d(TAG, "checkImageOnline ing ....isNetworkSearching" + isNetworkSearching);
                                return;
                            }
                            Log.d(TAG, "第二轮fengmian识别");
                            checkOnline(0, rgb, "", resultListener);
                            localFengmiancount = 0;
                        }
                        return;
                    }
                }
                // Reached when the network is down, or the score is 40 or more outside the
                // series-book case; either way the run of low scores ends here.
                localFengmiancount = 0;
                if (resultListener != null && resultFengmianScore >= CoreServices.getStore().getContentScore() && !TextUtils.isEmpty(resultFengmianBookname) && safeFenmanValue) {
                    resultListener.handleResult(resultFengmianBookname, resultFengmianScore);
                    resultListener.handleResult(imgs, resultFengmianScore);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds candidates from (id, score) pairs at even and odd indexes, keeping each pair whose
     * score is above top minus 9. Example with content score 50 and {7, 80, 3, 75, 9, 60}: the
     * cutoff is 71, so ids 7 and 3 are kept and 9 is dropped. A single pair uses the given name
     * and score. Nothing is added unless the top score is strictly above the content score, so a
     * top score exactly at the threshold gives an empty list.
     */
    List<SearchBookResult.ResultsBean> traverse(final int[] resultFengmian, String resultFengmianBookname, int resultFengmianScore) {
        List<SearchBookResult.ResultsBean> imgs = new ArrayList<>();
        if (resultFengmian.length > 2 && resultFengmian[1] > CoreServices.getStore().getContentScore()) {
            // 遍历（id, 分值）对，保留与最高分接近的结果
            for (int c = 0; c < resultFengmian.length; c++) {
                if (c % 2 == 0) {
                    if (resultFengmian[c + 1] > resultFengmian[1] - 9) {
                        SearchBookResult.ResultsBean value1 = new SearchBookResult.ResultsBean();
                        value1.setScore(resultFengmian[c + 1]);
                        value1.setInfo(contentHandleFeaCtrl.searchIndex.getPageName(resultFengmian[c]));
                        imgs.add(value1);
                    }
                }
            }
        } else if (resultFengmian[1] > CoreServices.getStore().getContentScore()) {
            // 保存分数最高的结果
            SearchBookResult.ResultsBean value1 = new SearchBookResult.ResultsBean();
            value1.setScore(resultFengmianScore);
            value1.setInfo(resultFengmianBookname);
            imgs.add(value1);
        }
        return imgs;
    }

    /**
     * Sends the frame as JPEG to the online image check with timeout CONNECTOUTTIME[tempIndex],
     * clamping the index to the last entry (index 7 uses index 4, value 10). An empty buddleName
     * marks an automatic book-change request and a non-empty one an OCR request. Nothing is sent
     * after stopChecking, while a finger search is pending, or when encoding returns null.
     */
    final void checkOnline(final int tempIndex, Mat rgb, final String buddleName, final BaseMatchHandle.CVChangeResult resultListener) {
        if (!isStopCheck && !isFingerSearching) {
            String largePath = ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(), "resize");
            String imgAdditionSaveTempPicDir = largePath + "contentHandleOnline" + "tianchong";
            ImageHandle.saveImage(rgb, imgAdditionSaveTempPicDir);
            byte[] bytes = ImageProcessor.encodeJpeg(rgb);
            if (bytes != null) {
                Log.d(TAG, "tempIndex :" + tempIndex + "  " + this);
                final int tmp = tempIndex >= CONNECTOUTTIME.length ? (CONNECTOUTTIME.length - 1) : tempIndex;
                Log.d(TAG, "checkOnline....");
                // Set before the request so handleChangeBook, handleImg4OCR and
                // handleContentFinger hold off; both callbacks clear it.
                isNetworkSearching = true;
                if (isFingerSearching) return;
                if (TextUtils.isEmpty(buddleName)) {
                    Log.e("TAGG", "自动换书线上识别请求发起");
                } else {
                    Log.e("TAGG", "ocr线上识别请求发起");
                }
                CameraHelper.useCheckImageOnlineTask().checkImageOnline(false, bytes, buddleName, CONNECTOUTTIME[tmp],
                        CoreServices.getStore().getContext(), new TaskCallback<SearchBookResult>() {
                    @Override
                    public void taskOk(String taskId, SearchBookResult searchBookResult) {
                        Log.d(TAG, "checkImageOnline suc ... r:" + searchBookResult);
                        // 结果是否符合返回条件
                        if (searchBookResult.results != null && !searchBookResult.results.isEmpty() && searchBookResult.results.get(0) != null && (searchBookResult.results.get(0).score > CoreServices.getStore().getContentScore())
                                && resultListener != null && !isChangeMathBook) {
                            // imgs is a field reused across requests. The listener gets the same
                            // list object each time, cleared and then refilled.
                            if (imgs == null) {
                                imgs = new ArrayList<>();
                            }
                            imgs.clear();
                            if (TextUtils.isEmpty(buddleName)) {
                                Log.e("TAGG", "自动换书线上识别成功  " + "score==" + searchBookResult.results.get(0).score + "   NAME==" + searchBookResult.results.get(0).info);
                            } else {
                                Log.e("TAGG", "ocr线上识别请求成功  " + "score==" + searchBookResult.results.get(0).score + "   NAME==" + searchBookResult.results.get(0).info);
                            }
                            for (int c = 0; c < searchBookResult.results.size(); c++) {
                                SearchBookResult.ResultsBean value1 = searchBookResult.results.get(c);
                                if (value1 != null) {
                                    // Keeps results scoring above top minus 9, as traverse does:
                                    // with a top of 90, a score of 82 is kept and 81 dropped.
                                    if (value1.score > searchBookResult.results.get(0).score - 9) {
                                        imgs.add(value1);
                                    }
                                }
                            }
                            resultListener.handleResult(imgs, searchBookResult.results.get(0).getScore());
                            isChangeMathBook = true;
                        } else {
                            if (TextUtils.isEmpty(buddleName)) {
                                Log.e("TAGG", "自动换书线上识别无结果");
                            } else {
                                Log.e("TAGG", "ocr线上识别请求无结果");
                            }
                        }
                        isNetworkSearching = false;
                    }

                    @Override
                    public void taskFail(String taskId, int code, Object param) {
                        if (TextUtils.isEmpty(buddleName)) {
                            Log.e("TAGG", "自动换书线上识别失败");
                        } else {
                            Log.e("TAGG", "ocr线上识别请求失败");
                        }
                        isNetworkSearching = false;
                        // Every failure except code 10016 retries at once with the next timeout
                        // index. Retries end when a request succeeds, fails with 10016, the last
                        // timeout entry has been tried, or isStopCheck or isFingerSearching is set.
                        if (code != 10016 && tmp + 1 < CONNECTOUTTIME.length) {
                            checkOnline(tmp + 1, rgb, buddleName, resultListener);
                        }
                        Log.d(TAG, "checkImageOnline fail ... r:" + param);
                    }
                });
            }
        } else {
            Log.d(TAG, "checkOnline...will stop check make feaData to null ");
        }
    }

    int innerOnlineMathchCount = 0;
    int innerCountLimitIndex = 0;
    /**
     * Counts consecutive cover scores under 40 in handleChangeBook while the network is up; the
     * second one triggers an online check.
     */
    int localFengmiancount = 0;
    /**
     * True once checkOnline has delivered a result; handleChangeBook and handleImg4OCR clear it
     * before starting.
     */
    boolean isChangeMathBook = false;
    boolean isStopCheck = false;

    @Override
    public void handleImg4OCR(final Mat rgb, Mat gray, final String rightPage, final String oldPage) {
        if (!isNetworkSearching) {
            String largePath = ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(), "resize");
            String imgAdditionSaveTempPicDir = largePath + "handleContentOCR";
            ImageHandle.saveImage(rgb, imgAdditionSaveTempPicDir);
            isChangeMathBook = false;
            checkOnline(0, rgb, rightPage, new BaseMatchHandle.CVChangeResult() {
                @Override
                public void handleResult(String result, double scr) {

                }

                @Override
                public void handleResult(List<SearchBookResult.ResultsBean> imgs, double scr) {
                    isNetworkSearching = false;
                    List<SearchResultValue> searchResultValues = new ArrayList<>();
                    // 取线上结果的第一项作为页面结果
                    SearchResultValue searchResultValue = new SearchResultValue();
                    // Index 0 exists because checkOnline calls the listener only after the top
                    // result passed its checks, and the top result always passes the within-9
                    // filter.
                    searchResultValue.setPageName(imgs.get(0).info);
                    // The score is truncated, e.g. 87.6 becomes 87.
                    searchResultValue.setScore(Double.valueOf(scr).intValue());
                    searchResultValue.bookName = CartoonFeaManager.getInstance().getBookName();
                    searchResultValues.add(searchResultValue);
                    boolean firstLevelSearch = !CartoonManager2.isChangeBookTime();
                    PageSearcher searcher = PageSearcher.ofPages(searchResultValues, oldPage, CartoonFeaManager.getInstance().getBookName(), false, firstLevelSearch, false, "page", null);
                    Log.d(TAG, " book --> " + imgs + " score --> " + (scr + 2));
                    cvContentResult.handleResult(searcher, rgb, gray, true);
                }
            });
        }
    }

    /**
     * 清除线上匹配计数
     */
    @Override
    public void clearOnlineLimit() {
        innerCountLimitIndex = 0;
        innerOnlineMathchCount = 0;
    }

    /**
     * One-way switch: no code in this class sets isStopCheck back to false. After this call
     * checkOnline sends no further requests, retries included.
     */
    @Override
    public void stopChecking() {
        isStopCheck = true;
    }

    @Override
    public BaseMatchHandle.FeaCtrl getFeaCtrl() {
        // Returns null rather than a FeaCtrl whose native object was never created or failed; same
        // rule as isInitOK.
        if (contentHandleFeaCtrl != null && contentHandleFeaCtrl.handleImageObj > 0) {
            return contentHandleFeaCtrl;
        }
        return null;
    }


    @Override
    public void handleContent(Mat rgb, Mat gray, boolean isfengmian, final String oldPage) {
        handleContentStartTime = System.currentTimeMillis();
        handleImg(rgb, gray);
        ImageHandle.saveImage(gray, ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(), "resize") + "handleContent" + "wrap");
        DocImageLog.logPrint("handleContent");
        try {
            Long feaData = handleContent(rgb, gray, false);
            if (feaData != null && feaData > 0) {
                int[] resultContent = seartchImg(isfengmian, "fengmian.png", false);
                boolean firstLevelSearch = !CartoonManager2.isChangeBookTime();
                PageSearcher searcher = PageSearcher.ofIndexes(resultContent, oldPage, CartoonFeaManager.getInstance().getBookName(), isfengmian, firstLevelSearch, false, isfengmian ? "fengmian" : "page", null);
                int score = searcher.getResult().getScore();
                boolean isSafe = verifyCheckImgResult(score, searcher.getResult().getPageId());
                Log.e("TAGG", "本地内容识别" + "pageName==" + searcher.getResult().getPageName() + "   score==" + score + "   isSafe==" + isSafe);
                cvContentResult.handleResult(searcher, gray, rgb, isSafe);

            } else {
                ld("getFeaFromImg fail ...");
            }
        } catch (Exception e) {
            MessageUtil.logDebug("检测过程中发生失误" + e);
            Log.d(TAG, "检测结果失败：" + e);

            e.printStackTrace();
        }
    }

    public boolean isFingerSearching;
    /**
     * Timeout steps indexed by retry count. checkOnline passes the value through as is, while
     * handleContentFinger multiplies it by 5000, so 2 becomes 10000 and 10 becomes 50000.
     */
    int[] CONNECTOUTTIME = {2, 2, 3, 5, 10};
    public boolean isNetworkSearching = false;
    /**
     * Advances on each finger-search failure, capped at the last index, and returns to 0 on
     * success.
     */
    int fingetIndex = 0;
    List<SearchBookResult.ResultsBean> imgs;
    /**
     * Reused for every finger result: the list is cleared and the same value object is refilled
     * each time.
     */
    List<SearchResultValue> searchResultValues;
    SearchResultValue value;
    /**
     * Created lazily on the first handleChangeBook call with a positive object; books it matches
     * through isFiller are sent online.
     */
    SeriesBookFiller mSeriesBookFiller;

    @Override
    public void handleContentFinger(Mat rgb, Mat gray, boolean isfengmian, final String oldPage) {
        if (isFingerSearching || isNetworkSearching) {
            Log.e(TAG, "searching , pls wait result ..");
            return;
        }
        byte[] bytes = ImageProcessor.encodeJpeg(gray);
        if (bytes != null) {
            String s = Base64.encodeToString(bytes, Base64.DEFAULT);
            int openFinger = ReadBookInterface2.getReadBookOption().openFinger;
            isFingerSearching = true;
            if (isNetworkSearching) {
                return;
            }
            FingerManager.getInstance().searchBookOnline(s, CartoonFeaManager.getInstance().getBookName(), openFinger, new SeriesBookCartoonRequest.WarpInfo(),
                    CONNECTOUTTIME[fingetIndex] * 5 * 1000, new TaskCallback<SearchBookResult>() {
                        @Override
                        public void taskOk(String taskId, SearchBookResult searchBookResult) {
                            isFingerSearching = false;
                            fingetIndex = 0;
                            if (searchResultValues == null) {
                                searchResultValues = new ArrayList<>();
                            } else {
                                searchResultValues.clear();
                            }
                            if (value == null) {
                                value = new SearchResultValue();
                            }
                            if (searchBookResult.results != null && !searchBookResult.results.isEmpty() && searchBookResult.results.get(0) != null
                                    && searchBookResult.results.get(0).score > CoreServices.getStore().getContentScore()) {
                                value.setPageName(searchBookResult.results.get(0).info);
                                value.setScore(Double.valueOf(searchBookResult.results.get(0).score).intValue());
                                // finger_pos_ratio is read as x at index 0 and y at index 1.
                                value.setPosition(new FloatPoint(searchBookResult.finger_pos_ratio.get(0).floatValue(), searchBookResult.finger_pos_ratio.get(1).floatValue()));
                                searchResultValues.add(value);
                                boolean firstLevelSearch = !CartoonManager2.isChangeBookTime();
                                PageSearcher searcher = PageSearcher.ofPages(searchResultValues, oldPage, CartoonFeaManager.getInstance().getBookName(), false, firstLevelSearch, false, "page", null);
                                cvContentResult.handleResult(searcher, gray, rgb, true);
                            } else {
                                value.setPageName("");
                                value.setScore(-1);
                                value.setPosition(new FloatPoint(-1, -1));
                                searchResultValues.add(value);
                                boolean firstLevelSearch = !CartoonManager2.isChangeBookTime();
                                PageSearcher searcher = PageSearcher.ofPages(searchResultValues, oldPage, CartoonFeaManager.getInstance().getBookName(), false, firstLevelSearch, false, "page", null);
                                cvContentResult.handleResult(searcher, gray, rgb, true);
                            }
                        }

                        @Override
                        public void taskFail(String taskId, int code, Object param) {
                            isFingerSearching = false;
                            fingetIndex++;
                            if (fingetIndex >= CONNECTOUTTIME.length) {
                                fingetIndex = CONNECTOUTTIME.length - 1;
                            }
                        }
                    });
        }
    }

    /**
     * Runs native feature extraction with contentHandleFeaCtrl's object. Returns null when there
     * is no FeaCtrl, the object id is not positive, or the native call throws; otherwise it
     * returns the native value, which the public handleContent accepts only when positive.
     * isCheckGlobal fills both trailing flags.
     */
    protected Long handleContent(Mat rgb, Mat gray, boolean isCheckGlobal) {
        if (contentHandleFeaCtrl == null) {
            msg("handleChangeBook 失败, feaCtrl:" + contentHandleFeaCtrl, TAG);
            return null;
        }
        Long feaData = null;
        long startTime = System.currentTimeMillis();
        long objId = contentHandleFeaCtrl.handleImageObj;
        if (objId <= 0) {
            msg("error objId", "handleContent");
            return feaData;
        }
        msg(" nativeCheckImgForFea " + objId + "    " + gray.getNativeObjAddr() + " isCheckGlobal :" + isCheckGlobal, "handleContent");
        try {
            feaData = ImageHandle.nativeCheckImgForFea(objId, rgb.getNativeObjAddr(), gray.getNativeObjAddr(), false, false, isCheckGlobal, isCheckGlobal);
        } catch (Exception e) {
            return feaData;
        }
        msg(" not handle book : " + objId + " feaData " + feaData, "handleContent");
        return feaData;
    }


    /**
     * Runs the native search on contentHandleFeaCtrl's object and returns its int array, or an
     * empty array if it throws. contentHandleFeaCtrl must already be set, because the log line
     * reads it before the try.
     */
    public int[] seartchImg(boolean isfengmian, String feamianName, boolean b) {
        msg("seartchImg: isfengmian " + isfengmian + ";fileName" + feamianName + ";isDelHeader" + b + ";handleImageObj " + contentHandleFeaCtrl.handleImageObj, "handleContent");
        int[] resultContent = new int[0];
        try {
            resultContent = ImageHandle.nativeCheckImg(contentHandleFeaCtrl.handleImageObj, false, isfengmian, feamianName, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultContent;
    }


    /**
     * Logs to both logcat and the document log.
     */
    private static void ld(String msg) {
        Log.d(TAG, "ld:" + msg);
        DocImageLog.logPrint(msg);
    }

}
