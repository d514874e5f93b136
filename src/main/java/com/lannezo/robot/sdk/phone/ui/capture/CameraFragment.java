/*
 * Hosts the camera view and sends each frame to a step chosen by the static curMode: cover
 * matching, content-page matching or download polling. A cover match runs through
 * GetBookNameAndHandle and actionFindRealCartoon to an update check (QueryResourceCallback) or a
 * network lookup (BookQueryCallback). Those callbacks end in onClickOfflineCartoonBook,
 * onClickOnlineCartoonBook or noAudio. The package's callback classes read and write
 * package-private fields here, such as isNetworking, toRequestCount, GetingBookName, isWilExit and
 * UnKownCount, which carry state between frames and replies. initCamera must run before frames
 * arrive.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lannezo.res.LayoutRes;
import com.lannezo.res.StringRes2;
import com.lannezo.robot.sdk.ReadBookInterface2;
import com.lannezo.robot.sdk.app.appbean.cartoon.BookQueryResult;
import com.lannezo.robot.sdk.app.biz.CartoonManager;
import com.lannezo.robot.sdk.app.biz.DIYFmDbManager;
import com.lannezo.robot.sdk.app.biz.LocalResManager;
import com.lannezo.robot.sdk.app.biz.SystemManager;
import com.lannezo.robot.sdk.app.doclog.DocDownloadLog;
import com.lannezo.robot.sdk.app.doclog.DocIMLog;
import com.lannezo.robot.sdk.app.doclog.DocImageLog;
import com.lannezo.robot.sdk.app.doclog.DocSysLog;
import com.lannezo.robot.sdk.app.state.AppState;
import com.lannezo.robot.sdk.app.utils.CallbackDispatcher;
import com.lannezo.robot.sdk.app.utils.ImageProcessor;
import com.lannezo.robot.sdk.app.utils.cartoon.CartoonFeaManager;
import com.lannezo.robot.sdk.app.utils.cartoon.PageSearcher;
import com.lannezo.robot.sdk.phone.business.CartoonBookManager;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.CartoonBookEntity;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.ImageFengmianInfo;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.ImageInfo;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.AudioPlayer;
import com.lannezo.robot.sdk.phone.core.utils.FileUtils;
import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.sdk.phone.core.utils.NetworkMonitor;
import com.lannezo.robot.sdk.phone.core.utils.RunnableDispatcher;
import com.lannezo.robot.sdk.phone.ui.capture.handle.BaseMatchHandle;
import com.lannezo.robot.sdk.phone.ui.capture.handle.ContentHandle;
import com.lannezo.robot.sdk.phone.ui.capture.handle.OnlineCoverHandle;
import com.lannezo.robot.sdk.phone.ui.capture.handle.SeriesBookFiller;
import com.lannezo.robot.sdk.phone.ui.capture.mode.CameraHelper;
import com.lannezo.robot.sdk.phone.ui.capture.view.CVCamera;
import com.lannezo.robot.sdk.phone.ui.capture.view.CVCameraTricks;
import com.lannezo.robot.sdk.phone.ui.cartoon.CartoonBookFragment;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;
import com.lannezo.robot.sdk.phone.ui.control.TaskDelayManager;
import com.lannezo.robot.sdk.phone.ui.reading.ReadingPrompt;
import com.lannezo.robot.sdk.phone.ui.reading.RingPlayer;
import com.lannezo.robot.utils.CryptorFile;
import com.lannezo.robot.utils.ImageHandle;
import com.lannezo.robot.utils.Log;

import java.io.File;
import java.util.List;

import org.opencv.core.Mat;
import com.lannezo.robot.sdk.phone.ui.cartoon.PopupType;

/**
 * Provider for SurfaceView, and handle image data
 */
public class CameraFragment extends Fragment implements CVCameraTricks.OnImageHandle {

    static final String TAG = CameraFragment.class.getSimpleName();
    /**
     * Current book; set from cover matches, CartoonFeaManager or a download, and used to build
     * page paths in handleImageOffline.
     */
    public String bookName;
    /**
     * Latches on the first offline frame in check_donwload, so the error and the wifi prompt fire
     * once until the network returns.
     */
    boolean isNet;
    /**
     * Book reader created by onClickOfflineCartoonBook; used by ContentResultHandler for finger
     * taps and by rePlayCurPage.
     */
    CartoonBookFragment fragment;
    /**
     * Content-page matcher; created on camera init or when features load, and dropped by
     * releaseImageHandle.
     */
    ContentHandle contentHandle;
    /**
     * Shared result sink for contentHandle; its handler reads and updates this fragment's page and
     * miss counters.
     */
    BaseMatchHandle.CVContentResult cvContentResult = new ContentResultHandler(this);
    /**
     * 封面提取
     */
    protected OnlineCoverHandle coverHandle;
    /**
     * Static so isLocalCheckBook and isCheckError can read it without an instance; it becomes null
     * after destroyCameraFragment.
     */
    private static HandleMode curMode = HandleMode.none_check;

    public boolean isDestroy;
    // cv models
    public CVCameraTricks cvCameraTricks;
    // mode
    public static boolean IS_USE_ONLINE_READ = false;
    /**
     * Mode saved by initMode(wait) before it switches to wait.
     */
    public static HandleMode lastCurMode = HandleMode.none_check;
    private static final boolean IS_LOCAL_CHECK_BOOK = true;
    // views
    private CVCamera mOpenCvCameraView;
    public RelativeLayout parent;
    /**
     * Frame buffer reused across frames by ImageProcessor.preprocessFrame.
     */
    Mat mRgba;
    SeriesBookFiller mSeriesBookFiller;
    /**
     * time is stamped on every frame handleImage accepts; oldtime is stamped on every content
     * match.
     */
    long time = 0L;
    long oldtime = 0L;
    /**
     * some params
     */
    boolean isSupportFinger;
    private String imgLibVersion;

    /**
     * Switches to a named book along the same path a cover match takes.
     */
    public void changeBook(String bookName) {
        DocImageLog.logPrint("will change book :" + bookName);
        GetBookNameAndHandle(bookName);
    }

    public static boolean isLocalCheckBook() {
        return curMode == HandleMode.check_reading_local;
    }

    public static boolean isCheckError() {
        return curMode == HandleMode.error;
    }

    int handleCount = 0;
    /**
     * Page to open the next book at, set by setLastBookPage; 0 opens from the start.
     */
    static int curPageSize = 0;
    /**
     * wait saves the previous mode, stops all audio and cancels the delay task, leaving the camera
     * and tasks alone. Any other mode opens or closes the camera, clears the last page, re-inits
     * the online-check and count-and-check tasks, then does per-mode setup.
     */
    public void initMode(HandleMode mode) {
        if(mode == HandleMode.wait) {
            lastCurMode=curMode;
            RingPlayer.getInstance().interruptAll();
            AudioPlayer.stopAll();
            curMode=mode;
            CameraController.getInstance().setCurMode(mode.toString());
            TaskDelayManager.getInstance().cancelDelay();
        }
        else {
            // While the camera is marked not OK, a request for error, or made from error, keeps
            // the error mode and returns before the camera is touched.
            if (mode == HandleMode.error || curMode == HandleMode.error) {
                if (!this.cvCameraTricks.isOK()) {
                    curMode = HandleMode.error;
                    return;
                } else
                    curMode = mode;
            }

            curMode = mode;
            Log.d(TAG, "now mode is:" + mode + " " + mOpenCvCameraView + " status "
                    + CameraController.getInstance().getStatus());
            if (curMode == HandleMode.none_check) {
                if (mOpenCvCameraView != null) {
                    mOpenCvCameraView.closeCamera();
                }
            } else {
                if (mOpenCvCameraView != null) {
                    // Outside the play_cartoon status the method returns here, so the task re-init
                    // and per-mode setup below are skipped.
                    if(CameraController.getInstance().getStatus()!=AppState.play_cartoon) {
                        return ;
                    }
                    mOpenCvCameraView.openCamera();
                }
            }
            // Clears oldPageName and curPageSize, so the next book opens from page 0.
            setLastBookPage(null,null);
            CameraController.getInstance().setCurMode(mode.toString());
            CameraHelper.useCheckImageOnlineTask().init();
            CameraHelper.useCountAndCheckTask().init(curMode);
            // Cover checking restarts clean: no fetch in flight, the exit latch open, and cover
            // features reloaded on the next usable frame.
            if (mode == HandleMode.check_book) {
                GetingBookName = "";
                initCoverHandle();
                DocImageLog.logFm("will initMode check_book ... ");
                isWilExit = false;
                handleCount = 0;
                isNeedReLoadFeaForFM = true;

                if (coverHandle != null && coverHandle.fastDBMatcher != null) {
                    coverHandle.fastDBMatcher.localFengmianCount = 3;
                }
                CameraHelper.refreshMotifyTime();
            } else if (mode == HandleMode.check_reading) {
                CameraHelper.useUnReadBookDownloadTask().init();
            } else if (mode == HandleMode.check_donwload) {
                // Polls the book named in CartoonFeaManager; the listener opens it locally once
                // ready, and the back action exits.
                bookName = CartoonFeaManager.getInstance().getBookName();
                CameraHelper.useUnReadyBookDownloadTask().setListener(new DownloadGotoLocalListener(this))
                        .setBackListener(new BackToHomeRunnable(this)).begin(bookName);
                DocSysLog.logSystem("begin download ...book:" + bookName);
            }
            logFileDebug(TAG + "--->>now mode is:" + mode);
            Log.d(TAG, "now mode is:" + mode);
        }
    }

    /**
     * Lazily creates the cover matcher with a CoverResultHandler, loading the native image library
     * first if needed; does nothing after destroy.
     */
    final void initCoverHandle() {
        if(isDestroy) {
            return;
        }
        if (coverHandle == null) {
            CoverResultHandler coverResultHandler = new CoverResultHandler(this);
            coverHandle = new OnlineCoverHandle(coverResultHandler);
            if(!ImageHandle.isLoadLib()&&!isDestroy) ImageHandle.loadLib();
            coverHandle.init(CoreServices.getStore().getContext());
        }
    }

    /**
     * Posts the candidate covers as status 30004 for the similar-book choice.
     */
    void setReadBookSimilar(List<ImageFengmianInfo.FengmianInfo> list){
        CallbackDispatcher.postStatusList(30004, list);
    }
    /**
     * Blocks overlapping lookups: set before a lookup request and cleared by that request's
     * callback.
     */
    boolean isNetworking = false;
    /**
     * Book whose entity is being fetched; onClickOnlineCartoonBook ignores a repeat for this name
     * until CartoonDownloadCallback clears it.
     */
    String GetingBookName = "";

    /**
     * Fetches cover images for the comma-joined names in sb; FengmianImageCallback then posts data
     * with whatever images it got.
     */
    void queryBookByNames(List<ImageFengmianInfo.FengmianInfo> data, String sb) {
        CartoonManager.getTAInstance(getContext()).actionFindFengmianImage(sb, new FengmianImageCallback(this, data));
    }

    /**
     * Entry point for a cover match chosen by CoverResultHandler; unlike queryBook, it does not
     * check isWilExit.
     */
    public void selectinitCoverHandleResult(String bookName) {
        Log.d(TAG, "local match book is  :" + bookName);
        if (coverHandle != null) {
            DocImageLog.logFm("will unInit ......");
        }
        GetBookNameAndHandle(bookName);
    }

    /**
     * Ends any not-ready download task before the common exit, which exit() alone does not do.
     */
    public void exitToHome() {
        CameraHelper.useUnReadyBookDownloadTask().end();
        exit();
    }

    /**
     * Records the previous page and sets curPageSize from the page info at bookPath/pageName,
     * using 0 for a no-content page; returns true only for a cover page. A null or empty pageName
     * resets both and returns false.
     */
    public static boolean setLastBookPage(String pageName, String bookPath) {
        oldPageName = pageName;
        if (TextUtils.isEmpty(pageName)) {
            curPageSize = 0;
        } else {
            Log.d(PageSearcher.class.getSimpleName(), "set pageName:" + oldPageName);
            ImageInfo pageInfo = new ImageInfo(bookPath + "/" + pageName);
            curPageSize = pageInfo.getPageInfo().getPageNum();
            if(pageInfo.getPageInfo().isNoContentPage()) curPageSize=0;
            return pageInfo.getPageInfo().isCoverPage();
        }
        return false;
    }

    /**
     * Re-inits an existing cover handle or creates one; handleImage calls this once after each
     * initMode(check_book).
     */
    public void loadHandleLib() {
        if(isDestroy) return;
        if (coverHandle == null) {
            initCoverHandle();
        } else {
            DocImageLog.logFm("will initMode check_book ... begin");
            Log.e("init", "loadHandleLib");
            coverHandle.init(CoreServices.getStore().getContext());
        }
    }

    /**
     * fengmianCount counts consecutive cover-like page hits; UnKownCount counts misses from 1 (see
     * ContentResultHandler).
     */
    int fengmianCount=0;
    int UnKownCount=1;

    /**
     * Turns a matched page name into an ImageInfo under the current book and reports it as a page
     * change.
     */
    final void handleImageOffline(String pageName) {
        handlePageChange(new ImageInfo(bookName + "/" + pageName));
    }

    /**
     * Ignored once isWilExit is set by a cover result or a timeout.
     */
    public void queryBook(String bookName) {
        Log.d(TAG, "local match book is  :" + bookName);
        if (isWilExit) {
            DocImageLog.logFm("will exit for timeout ......");
        } else {
            if (coverHandle != null) {
                DocImageLog.logFm("will unInit ......");
            }
            GetBookNameAndHandle(bookName);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The controller gets this fragment before the camera starts, and isDestroy is cleared so
        // handles can be created again.
        View view = inflater.inflate(LayoutRes.mainLayoutId, container, false);
        CameraController.getInstance().setCameraFragment(this);
        isDestroy=false;
        mOpenCvCameraView = (CVCamera) view.findViewById(StringRes2.titleStringId);
        parent = (RelativeLayout) view.findViewById(StringRes2.messageStringId);
        initCamera();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * isDestroy is set first so init methods and frames stop; then the camera, the reader and the
     * download task are stopped and both handles released.
     */
    public void destroyCameraFragment() {
        logLifecycle("destroyCameraFragment");
        isDestroy = true;
        CameraController.getInstance().setCameraNoneCheck();
        RunnableDispatcher.setRunnable(null);
        if (cvCameraTricks != null) cvCameraTricks.onDestroy();
        // With a null mode, isLocalCheckBook and isCheckError both return false.
        curMode=null;
        if(fragment != null) fragment.destroyCartoonBookFragment();
        CameraHelper.useUnReadyBookDownloadTask().end();
        DocImageLog.logFm("will uninit asyncCVHandle ... " );
        releaseImageHandle();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        logLifecycle("onPause");
        if (cvCameraTricks == null) {
            logLifecycleError("cvCameraTricks is null ...");
        } else cvCameraTricks.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        logLifecycle("onResume");
        // After a camera error the camera helper is rebuilt before it resumes.
        if (isCheckError()) {
            initCamera();
        }
        cvCameraTricks.onResume();
    }

    private OnPageChange pageListener;

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void regPageListener(OnPageChange listener) {
        pageListener = listener;
    }

    /**
     * Loads the feature mapping from the json path and inits the content handle with the local features.
     */
    public boolean syncContentFeaPath(Context context, String feaPath, String jsonPath,
                                       String finger) {
        // Returns true only when the mapping loads, the feature file exists, the fragment is not
        // destroyed and the content handle reports init OK.
        boolean result = false;
        boolean isJsonFileOK = false;
        if (new File(jsonPath).exists()) {
            String key = CoreServices.getStore().getCryptKey();
            // A positive verify value makes the mapping decrypt into the temp file first;
            // otherwise the json is loaded as it is.
            if (CryptorFile.verify(context, jsonPath, key) > 0) {
                CryptorFile.decrypt(context, jsonPath,
                        CryptorFile.getTempFile(context), key);
                isJsonFileOK = CartoonFeaManager.getInstance().loadMapping(
                        CryptorFile.getTempFile(context), false);
            } else {
                isJsonFileOK = CartoonFeaManager.getInstance().loadMapping(jsonPath, false);
            }

            // A mapping that fails to load is deleted, so the next sync cannot reuse it.
            if (!isJsonFileOK) {
                DocDownloadLog.logEmpty(
                        "ImageHandle->syncFeaturesFromPath ... json Path is not init ok...:"
                                + jsonPath);
                boolean b = FileUtils.deletePath(jsonPath);
                Log.d(TAG, "jsonPath has del ...r:" + b + " ; path:" + jsonPath);
            } else {
                Log.d(CartoonFeaManager.class.getSimpleName(), "数据库拷贝成功:" + feaPath);
                File file = new File(feaPath);
                if (file.exists()) {
                    Log.d(CartoonFeaManager.class.getSimpleName(),
                            "发现本地文件，大小：" + file.length());
                    if(isDestroy) {
                        return false;
                    }
                    if (contentHandle == null) {
                        contentHandle = new ContentHandle(cvContentResult);
                    }
                    contentHandle.setFeaPath(feaPath, jsonPath);
                    if (coverHandle == null) {
                        initCoverHandle();
                    }
                    contentHandle.init(CoreServices.getStore().getContext(), coverHandle);
                    DocImageLog.logMessage("本地载入特征库成功，特征数;path:" + feaPath);
                    result = contentHandle.isInitOK();
                } else
                    Log.e(CartoonFeaManager.class.getSimpleName(), "本地特征库文件不存在");
            }
        } else
            Log.e(CartoonFeaManager.class.getSimpleName(), "json Path is not exists:" + jsonPath);
        return result;
    }

    /**
     * No effect before a cover handle exists.
     */
    public void stopCheck() {
        if (coverHandle != null) {
            coverHandle.stopChecking();
            Log.d(TAG, "check book done ......");
        }
    }

    public boolean isFailChecked() {
        return isFailChecked;
    }

    private boolean isFailChecked = false;

    /**
     * lastFailTimeMS marks when failure began. The delay task restarts only when the state
     * changes, from OK to failed or back, so repeated calls with the same value leave it alone.
     */
    private void setFailChecked(boolean failChecked) {
        isFailChecked = failChecked;
        if(failChecked) {
            if(lastFailTimeMS<=0){
                lastFailTimeMS=System.currentTimeMillis();
                Log.d("TaskDelayManager", TAG+";setFailChecked ,failChecked is true");
                TaskDelayManager.getInstance().startDelay();
            }
        }else{
            if(lastFailTimeMS>0){
                lastFailTimeMS=0;
                Log.d("TaskDelayManager", TAG+";setFailChecked ,failChecked is false");
                TaskDelayManager.getInstance().startDelay();
            }
        }
    }

    private long lastFailTimeMS = 0;

    /**
     * Receives the recognised page, or null after checkFail.
     */
    public interface OnPageChange {

        void onPageChange(ImageInfo pageInfo);
    }

    /**
     * 检测模式
     */
    public enum HandleMode {
        /**
         * pre_check, error and check_book_result_showdailog have no branch in handleImage, so
         * frames in those modes only end the download task.
         */
        check_book, check_reading,check_donwload,none_check,check_reading_local,error,pre_check,check_query,check_book_result_showdailog,
        wait
    }

    /**
     * Initialize the camera
     */
    public void initCamera() {
        cvCameraTricks = CVCameraTricks.init();
        cvCameraTricks.onCreate(CoreServices.getStore().getContext(), mOpenCvCameraView,
                new CameraInitHandler(this), new CameraErrorRunnable(this));
        cvCameraTricks.regOnImageHandle(this);
        RunnableDispatcher.setRunnable(new DestroyCameraRunnable(this));
        initMode(HandleMode.none_check);
    }

    /**
     * Frame entry, ignored after destroy or in wait. Each accepted frame marks the camera OK,
     * which lets initMode leave error mode.
     */
    @Override
    public void handleImage(Mat inputFrame, Mat orginFrame) {
        if (isDestroy || curMode == HandleMode.wait) return;
        time = System.currentTimeMillis();
        cvCameraTricks.setOK(true);
        // Download mode only polls: the first offline frame posts 10016 and plays the wifi prompt,
        // which exits when it ends, and online frames re-check the download.
        if (curMode == HandleMode.check_donwload) {
            if (!NetworkMonitor.getInstance().isNetworkAvailable(
                    CoreServices.getStore().getContext())) {
                if (!isNet) {
                    isNet = true;
                    CallbackDispatcher.postError(10016);

                    RingPlayer.getInstance().playRingWithListenerReset(
                            ReadingPrompt.L_INIT_WIFI_FAILED, new WifiFailedExitListener(this),true);
                }
            } else {
                isNet = false;
                bookName = CartoonFeaManager.getInstance().getBookName();
                Log.d(TAG, "curMode " + curMode + "  bookName  " + bookName);
                CameraHelper.useUnReadyBookDownloadTask().check(bookName);
            }
            return;
        } else {
            // Every other mode first ends a running not-ready download task.
            CameraHelper.useUnReadyBookDownloadTask().end();
        }

        if (curMode == HandleMode.check_book) {
            mRgba = ImageProcessor.preprocessFrame(orginFrame, mRgba);
            if (!mRgba.empty()) {
                // Cover features reload on the first usable frame after initMode(check_book), not
                // on every frame.
                if (isNeedReLoadFeaForFM) {
                    loadHandleLib();
                    isNeedReLoadFeaForFM = false;
                }
                DocImageLog.logFm("--->will handleImage check_book ... ");
                // The count-and-check task decides when to run CheckModeHandler and when to fire
                // the timeout exit.
                CameraHelper.useCountAndCheckTask().setBackListener(new ExitTimeoutRunnable(this))
                        .setCheckListener(new CheckModeHandler(this))
                        .handleTaskWhenTimeGone(mRgba, inputFrame, coverHandle, curMode, true);
            }
        } else if (curMode == HandleMode.check_reading) {
            // check_reading only polls whether the current book is downloaded; the listener opens
            // it locally.
            bookName = CartoonFeaManager.getInstance().getBookName();
            CameraHelper.useUnReadBookDownloadTask().handleWhileUnDownloadLocalBook(
                    bookName).setListener(new ReadingLocalListener(this))
                    .setBackListener(new ExitToHomeRunnable(this));
        } else if (curMode == HandleMode.none_check) {
            return;
        } else if (curMode == HandleMode.check_reading_local) {
            mRgba = ImageProcessor.preprocessFrame(orginFrame, mRgba);
            if (!mRgba.empty()) {
                handleCheck(inputFrame, ImageProcessor.flipAndSave(mRgba), false,false);
            }
        } else if (curMode == HandleMode.check_query) {
            return;
        }
    }


    /**
     * 内容页图片处理
     */
    private void handleCheck(Mat inputFrame, Mat orginFrame, boolean isHandleCover,boolean isNetworkSearch) {
        if(isNetworkSearch) {
            Log.d(TAG, "本地提取，网络检测~~~");
        }else {
            Log.d(TAG, "本地检测~~~是否识别封面：" + isHandleCover);
        }
        curPageSize = 0;
        // One search per frame, and none while a network search runs. Finger search needs the
        // network, a ready controller and finger support; otherwise a single OCR request runs if
        // ContentResultHandler armed one; otherwise local content matching runs.
        if (!contentHandle.isNetworkSearching) {
            if (NetworkMonitor.getInstance().isNetworkAvailable(CoreServices.getStore().getContext())
                    && CameraController.getInstance().getReady() && isSupportFinger) {
                contentHandle.handleContentFinger(inputFrame, orginFrame,
                        isHandleCover, oldPageName);
            } else {
                if (NetworkMonitor.getInstance().isNetworkAvailable(CoreServices.getStore().getContext()) && isOcr && isNeedOcr(bookName)) {
                    Log.e("TAGG", "发起ocr"+UnKownCount);
                    contentHandle.handleImg4OCR(orginFrame, inputFrame, bookName, oldPageName);
                    // Disarmed after one request; ContentResultHandler re-arms it on later misses.
                    isOcr = false;
                    return ;
                }
                contentHandle.handleContent(inputFrame, orginFrame,
                        isHandleCover, oldPageName);
            }
        }
    }
    boolean isOcr;

    /**
     * Callers pass the book name; true when SeriesBookFiller marks it for OCR.
     */
    final boolean isNeedOcr(String pageName){
        if (mSeriesBookFiller == null) {
            mSeriesBookFiller = new SeriesBookFiller();
        }
        if (mSeriesBookFiller.isOcrFiller(pageName)) {
            return true;
        }
        return false;
    }

    /**
     * Set by initMode(check_book) and cleared on the next usable check_book frame.
     */
    private boolean isNeedReLoadFeaForFM = false;


    /**
     * 封面图片处理
     */
    final void handleImageForFengmianCheck(Mat inputFrame, Mat orginFrame) {
        Log.e("TAGG", "handleImageForFengmianCheck==" + (contentHandle == null ? "contentHandle==null" : contentHandle.getFeaCtrl() == null ? "contentHandle.getFeaCtrl()==null" : "不为空")+UnKownCount);
        // Re-runs cover matching against the current book's feature control to detect a book
        // change; skipped without a handle or feature control, or while a finger search runs.
        if (contentHandle == null || contentHandle.getFeaCtrl() == null || contentHandle.isFingerSearching) {
            return;
        }
        Log.e("TAGG", "handleImageForFengmianCheck==" + UnKownCount);
        contentHandle.handleChangeBook(inputFrame, orginFrame, contentHandle.getFeaCtrl(),
                new ChangeResultHandler(this));
    }

    /**
     * A different top name becomes the current book: its page 0 info is built, the fail state is
     * cleared and a page change is reported. The same name does nothing.
     */
    public void selectHandleImageForFengmianCheckResult(String resultName, double s) {
        if (!TextUtils.equals(bookName, resultName)) {
            bookName = resultName;
            ImageInfo wp = CartoonFeaManager.getInstance().createImageInfo(bookName, 0, true);
            checkOK(false, bookName, (int) s);
            handlePageChange(wp);
        }
    }

    /**
     * Only logs and clears the fail state.
     */
    final void checkOK(boolean isNetwork, String bookName, int score) {
        Log.d(TAG, "---------------------checkOK isNetwork:" + isNetwork + ";bookName:" + bookName);
        MessageUtil.logTagged("check", "check",
                "---------------------checkOK isNetwork:" + isNetwork + ";bookName:" + bookName
                        + ";score:" + score);
        setFailChecked(false);
    }

    /**
     * none_check returns at once. A network-only failure with no network exits with the
     * no-internet popup; check_book does nothing more; other modes set the fail state and report a
     * null page.
     */
    private void checkFail(boolean isNetwork, boolean noNetwork, int score) {
        if(curMode == HandleMode.none_check){
            Log.d(TAG, "------------------HandleMode.none_check---not run checkFail ....... isNetwork:" + isNetwork+";noNetwork:"+noNetwork);
            return ;
        }

        if (isNetwork && noNetwork) {
            Log.d(TAG, "------------------no network and now only need network...will exit.....");
            CartoonBookFragment.exitToHome(PopupType.nointernet);
            return;
        }
        if (curMode == HandleMode.check_book || curMode == HandleMode.none_check) {
            Log.d(TAG, "---------------------not run checkFail ....... isNetwork:" + isNetwork+";noNetwork:"+noNetwork);
            return;
        }
        Log.d(TAG, "---------------------checkFail isNetwork:" + isNetwork + ";noNetwork:"+noNetwork);
        MessageUtil.logTagged("check","check","---------------------checkFail isNetwork:" + isNetwork + ";bookName:"+bookName+";score:"+score);
        setFailChecked(true);
        handlePageChange(null);
    }

    /**
     * 处理图像识别之后的图片
     */
    private void handlePageChange(ImageInfo pageInfo) {
        doct(
                TAG + "->handle page change ..." + pageInfo);
        if (pageListener != null) {
            pageListener.onPageChange(pageInfo);
        }
    }
    boolean isWilExit=false;

    /**
     * With a resource, or while the controller is checking, the local book is loaded, announced
     * through status 10023 and 30002 with its first page picture, and opened after the local
     * prompt unless checking. Without one, the reader switches to download mode after the online
     * prompt unless checking.
     */
    void noResourceUpdata(boolean resourceExists, String bookRealName) {
        if (resourceExists||CameraController.getInstance().getChecking()) {
            CartoonBookEntity cartoonBookEntity = CartoonBookManager.loadBookFromSdcard(
                    bookRealName);
            if (cartoonBookEntity == null) {
                logAndRecord("onClickOfflineCartoonBook ,bookName 's local etcb is null ...");
                // No local entity: 10011 is posted and the method returns without exiting.
                CallbackDispatcher.postErrorMessage(10011,
                        "bookName 's local etcb is null ...");
                return;
            } else {


                if(cartoonBookEntity.getPageInfo()!=null&&cartoonBookEntity.getPageInfo()
                        .size()>0)  {
                    CallbackDispatcher.postStatus(10023);
                    CallbackDispatcher.postStatusDetail(30002,
                               bookName,cartoonBookEntity.getPageInfo().get(0).getPic(),
                                       cartoonBookEntity.getBookId());
                }

                if (!CameraController.getInstance().getChecking()) {
                    RingPlayer.getInstance().playRingWithListener(
                            ReadingPrompt.L_READING_SUCCESS_LOCAL,
                            new OfflineEndCallback(this, bookRealName, cartoonBookEntity));
                }else{
                    onClickOfflineCartoonBook(bookRealName, cartoonBookEntity);
                }
            }
        } else {
            if(!CameraController.getInstance().getChecking()) {
                RingPlayer.getInstance().playRingWithListener(
                        ReadingPrompt.L_READING_SUCCESS_ONLINE,
                        new ReadingSuccessOnlineCallback(this, bookRealName));
            }else{
                CartoonBookFragment.useDownloadMode(bookRealName);
            }
        }
    }

    /**
     * An add request is sent only when uploadData is 1 and the book is not already on the user's
     * list; AddBookCallback caches it on success.
     */
    final void checkBookOnBookShelf(String book,int bookId){
        if (ReadBookInterface2.getReadBookOption().uploadData == 1) {
            if (!SystemManager.getInstance().isMatchedAllMyBook(book)) { // 不在列表中
                CartoonManager.getTAInstance(getContext()).addBook(bookId + "",new AddBookCallback(this,book),"BANDUBAO_OPEN");
            }
        }
    }

    /**
     * Replays only while a local book is open in the reader.
     */
    public void rePlayCurPage() {
        if(isLocalCheckBook()&&fragment!=null){
            fragment.resolveEntityClass();
        }
    }

    /**
     * Last matched page; passed to content searches and set through setLastBookPage and
     * ContentResultHandler.
     */
    static String oldPageName;

    /**
     * Returns false when the book is incomplete or its entity cannot be loaded. Otherwise it
     * touches every book file, builds the reader at curPageSize, loads the book's content features
     * and shows the reader.
     */
    final boolean onClickOfflineCartoonBook(String bookName, CartoonBookEntity entity) {
        if (!CartoonBookManager.isBookComplete(bookName)) {
            logAndRecord("onClickOfflineCartoonBook ,book is not exist...,and will return...");
            return false;
        } else {
            List<String> paths = CartoonBookManager.getBookPaths(bookName);
            for (String path : paths) {
                FileUtils.touch(new File(path));
            }
            if(entity == null) entity = CartoonBookManager.loadBookFromSdcard(bookName);
            if (entity == null) {
                logAndRecord("onClickOfflineCartoonBook ,bookName 's local etcb is null ...");
                return false;
            } else {
                logAndRecord("onClickOfflineCartoonBook:" + bookName + "; 播放第" + curPageSize + "页。");
                entity.setTitle(bookName);
                // Finger search in handleCheck follows this book's isPoint flag.
                isSupportFinger = entity.isPoint();
                fragment = CartoonBookFragment.newInstance(entity, curPageSize, entity.getBookId());
                String title = entity.getTitle();
                initContentHandleImage(bookName);
                CameraController.getInstance().showCartoonBook(fragment,curPageSize,title,entity);
                return true;
            }
        }
    }


    final void onClickOnlineCartoonBook(BookQueryResult.Book book) {

        if (book != null && book.name != null) {
            // Spaces in the name become underscores before it is compared with GetingBookName.
            book.name = book.name.replace(" ", "_");
        }
        // Skipped during check_reading, and for a repeat of the book already being fetched.
        if(curMode == HandleMode.check_reading) {
            Log.d(TAG, "now is searching in ");
            return;
        }
        if (TextUtils.equals(book.name, GetingBookName) && !TextUtils.isEmpty(GetingBookName)) {
            Log.d(TAG,
                    "has been network search for getCartoonEntity: .... will return ... : "
                            + GetingBookName + "  getting " + book.name);
            return;
        }

        // The first book path for the current bookName and the DIY cover path are deleted before
        // the fetch, which reports to CartoonDownloadCallback.
        FileUtils.deletePath(CartoonBookManager.getBookPaths(bookName).get(0));
        FileUtils.deletePath(DIYFmDbManager.BASEFILEPATHFENGMIAN);
        CallbackDispatcher.postStatus(10022);
        CallbackDispatcher.postStatusDetail(30002, book.name, book.image,  book.id);
        GetingBookName = book.name;
        CartoonManager.getInstance(CoreServices.getStore().getContext()).getCartoonEntity(book.name, book.url,
                new CartoonDownloadCallback(this, book));
    }

    /**
     * Posts 10011 and plays the resource-error prompt; ExitReadingCallback exits when it ends.
     */
    final void noAudio(String value) {

        CallbackDispatcher.postError(10011);
        RingPlayer.getInstance().playRingWithListener(ReadingPrompt.L_READ_RESOURCE_ERROR,
                new ExitReadingCallback(this));
    }

    /**
     * Points the content handle at the book's feature and mapping files from CartoonFeaManager,
     * creating handles as needed; does nothing after destroy.
     */
    private void initContentHandleImage(String bookName) {

        String feaFilePath = CartoonFeaManager.getInstance().getFeaturePath(bookName);
        String jsonPath = CartoonFeaManager.getInstance().getMappingPath(bookName);
        if(isDestroy) return ;
        if (contentHandle == null) {
            logAndRecord("contentHandle is null ... will reset init ...");
            contentHandle = new ContentHandle(cvContentResult);
        }
        contentHandle.setFeaPath(feaFilePath, jsonPath);
        if (coverHandle == null) {
            initCoverHandle();
        }
        contentHandle.init(CoreServices.getStore().getContext(), coverHandle);
    }

    /**
     * Consecutive failed lookups, shared with BookQueryCallback; reset before a new lookup chain
     * and on any reply.
     */
    int toRequestCount = 0;

    /**
     * Both handles are uninitialised and dropped, and CameraHelper is told to reload cover
     * features next time.
     */
    public void releaseImageHandle() {
        if (contentHandle != null) {
            contentHandle.unInit();
            CameraHelper.isNeedLoadFMFea = true;
            contentHandle = null;
        }
        if (coverHandle != null) {
            coverHandle.unInit();
            coverHandle = null;
        }
    }

    /**
     * 当前识别书名
     */
    @Nullable
    public String GetBookNameAndHandle(String bookName) {
        // Sets the current book here and in CartoonFeaManager and starts the lookup; returns the
        // name, or null when it was empty.
        if(!TextUtils.isEmpty(bookName)) {
            this.bookName = bookName;
            Log.d(TAG, "bookName is " + bookName);
            CartoonFeaManager.getInstance().setBookName(this.bookName);
            actionFindRealCartoon(bookName);
        }else{
            Log.d(TAG, "bookName is null");
            bookName = null;
        }

        return bookName;
    }

    /**
     * With local resources, a ready resource or a complete book gets an update check, which is
     * told whether the resource exists; otherwise the book is looked up online. Without local
     * resources, only a complete local book counts as existing.
     */
    private void actionFindRealCartoon(final String bookName) {

        if (TextUtils.isEmpty(bookName)) {
            return;
        }
        if (CoreServices.getStore().isLocalResource()) {
            final boolean resourceExists = LocalResManager.getInstance().checkBookIsAlready(bookName);
            if (!resourceExists) {
                if (CartoonBookManager.isBookComplete(bookName)) {
                    queryResourceCheckUpdata(bookName,false);
                } else {
                    toRequestCount = 0;
                    downloadCartoonAndReadingMode(bookName);
                }
            } else {
                queryResourceCheckUpdata(bookName,true);
            }
        } else {
            final boolean localBookIsExist = CartoonBookManager.isBookComplete(bookName);
            if (localBookIsExist) {
                queryResourceCheckUpdata(bookName,true);
            } else {
                logAndRecord("don't find local book");
                toRequestCount = 0;
                downloadCartoonAndReadingMode(bookName);
            }

        }
    }

    /**
     * Offline, goes straight to noResourceUpdata. Online, sends the update query unless another
     * lookup is running, in which case this request is dropped.
     */
    private void queryResourceCheckUpdata(final String bookRealName, final boolean resourceExists) {
        if (!NetworkMonitor.getInstance().isNetworkAvailable(getContext())) {
            noResourceUpdata(resourceExists, bookRealName);
        } else {
            if(isNetworking){
                logAndRecord("actionFindRealCartoon .... now isNetworking is true .... will return.... ");
                return ;
            }
            isNetworking = true;
            CartoonManager.getTAInstance(getContext()).actionFindRealCartoon(bookRealName,
                    new QueryResourceCallback(this, resourceExists, bookRealName),QUERY_RESOURCE_CHECKUPDATA,CameraController.getInstance().getChecking());
        }
    }

    /**
     * Request type passed with the update query; the plain lookup passes -1.
     */
    static final int QUERY_RESOURCE_CHECKUPDATA=2;

    /**
     * Offline, it calls checkFail as a network-only failure, posts 10016 and plays the wifi
     * prompt, which exits when it ends. Online, it starts a BookQueryCallback lookup unless one is
     * already running.
     */
    final void downloadCartoonAndReadingMode(final String bookRealName) {

        if (!NetworkMonitor.getInstance().isNetworkAvailable(getContext())) {
            checkFail(true,true,-400);
            logAndRecord("actionFindRealCartoon , isNetWork is false");
            CallbackDispatcher.postError(10016);
            RingPlayer.getInstance().playRingWithListenerReset(
                    ReadingPrompt.L_INIT_WIFI_FAILED, new ExitOnEndCallback(this),true);
        } else {

            logAndRecord(
                    "actionFindRealCartoon , isNetWork is fine , and will goto network search this book......");
                if(isNetworking) {
                    logAndRecord("actionFindRealCartoon .... now isNetworking is true .... will return.... ");
                } else {
                    isNetworking = true;
                    CartoonManager.getTAInstance(getContext()).actionFindRealCartoon(bookRealName,
                            new BookQueryCallback(this, bookRealName),-1,CameraController.getInstance().getChecking());
                }

        }
    }

    /**
     * Common exit: resets the controller to idle and releases the camera.
     */
    final void exit() {
        Log.d(TAG, "check book done ......");
        Log.d("pressHomeLong","pressHomeLong "+TAG);
        CameraController.getInstance().resetToIdle();
        CameraController.getInstance().releaseCamera();
    }

    private static void logFileDebug(String string) {
        DocDownloadLog.logEmpty(string);
    }

    private void logPrefixed(String string) {
        DocIMLog.logIm("" + string);
    }

    private void logLifecycle(String string) {
        Log.d(TAG, "" + string);
        DocSysLog.logSystem(TAG+" "+string);
    }

    private void logLifecycleError(String string) {
        Log.e(TAG, "" + string);
        DocSysLog.logError(TAG + " " + string);
    }

    private void doct(String title) {
        Log.d(TAG,"doc:"+ title);
    }

    /**
     * Static so the package's callbacks can log to both logcat and the image log.
     */
    static void logAndRecord(String info) {
        Log.d(TAG,"ld:"+ info);
        DocImageLog.logPrint(info);
    }
}
