/*
 * Coordinates the camera side of picture-book recognition through static shared instances: a
 * throttle that spaces recognition attempts, counts them and eventually triggers auto-correction
 * or a back action; an online image search; two handlers for a recognised book that is not yet on
 * the device; and feature-file handlers registered with the download managers. Static helpers
 * upload recognition logs, update file timestamps and start cartoon downloads. The timing fields
 * of CountAndCheckTask are static, so every instance shares one attempt window and one counter,
 * and init must run before handleTaskWhenTimeGone to set that window for the current mode. The
 * back and navigation listeners must be set before the tasks run; when they are missing the tasks
 * only log.
 */
package com.lannezo.robot.sdk.phone.ui.capture.mode;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Base64;

import com.lannezo.robot.sdk.ReadBookInterface2;
import com.lannezo.robot.sdk.ReadBookOption;
import com.lannezo.robot.sdk.app.biz.CartoonManager;
import com.lannezo.robot.sdk.app.biz.DIYFmDbManager;
import com.lannezo.robot.sdk.app.biz.LocalResManager;
import com.lannezo.robot.sdk.app.biz.LogManager;
import com.lannezo.robot.sdk.app.doclog.DocDownloadLog;
import com.lannezo.robot.sdk.app.doclog.DocImageLog;
import com.lannezo.robot.sdk.app.doclog.DocSysLog;
import com.lannezo.robot.sdk.app.state.AppState;
import com.lannezo.robot.sdk.app.utils.CallbackDispatcher;
import com.lannezo.robot.sdk.app.utils.cartoon.PageSearcher;
import com.lannezo.robot.sdk.interfac.AutoCorrectCallBack;
import com.lannezo.robot.sdk.phone.business.CartoonBookManager;
import com.lannezo.robot.sdk.phone.business.ContentManager2;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.CartoonBookEntity;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.SearchBookResult;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.DownloadProgressListener;
import com.lannezo.robot.sdk.phone.core.TaskMarker;
import com.lannezo.robot.sdk.phone.core.utils.AudioPlayer;
import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;
import com.lannezo.robot.sdk.phone.core.utils.FileUtils;
import com.lannezo.robot.sdk.phone.core.utils.NetworkMonitor;
import com.lannezo.robot.sdk.phone.ui.cartoon.CartoonBookFragment;
import com.lannezo.robot.sdk.phone.ui.capture.CameraFragment.HandleMode;
import com.lannezo.robot.sdk.phone.ui.capture.handle.OnlineCoverHandle;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;
import com.lannezo.robot.sdk.phone.ui.control.TaskDelayManager;
import com.lannezo.robot.sdk.phone.ui.reading.ReadingPrompt;
import com.lannezo.robot.sdk.phone.ui.reading.RingPlayer;
import com.lannezo.robot.utils.ImageHandle;
import com.lannezo.robot.utils.Log;

import org.opencv.core.Mat;

import java.io.File;
import java.io.IOException;
import com.lannezo.robot.sdk.phone.core.TaskCallback;

public class CameraHelper {
    /**
     * Shared instances are created when the class loads; each use accessor below rebuilds its
     * instance only if the field has been set to null.
     */
    public static CameraHelper ins = new CameraHelper();
    public static UnReadBookDownloadTask insUT = new UnReadBookDownloadTask();
    public static UnReadyBookDownloadTask readyUT = new UnReadyBookDownloadTask();

    public static CountAndCheckTask insCF = new CountAndCheckTask();
    public static CheckImageOnlineTask insOnlineCI = new CheckImageOnlineTask();


    final static String TAG = CameraHelper.class.getSimpleName();

    public static boolean isNeedLoadFMFea = true;


    public static CameraHelper use() {
        if (ins == null) {
            ins = new CameraHelper();
        }
        return ins;
    }

    public static UnReadBookDownloadTask useUnReadBookDownloadTask() {
        if (insUT == null) {
            insUT = new UnReadBookDownloadTask();
        }
        return insUT;
    }

    public static UnReadyBookDownloadTask useUnReadyBookDownloadTask() {
        if (readyUT == null) {
            readyUT = new UnReadyBookDownloadTask();
        }
        return readyUT;
    }


    public static CountAndCheckTask useCountAndCheckTask() {
        if (insCF == null) {
            insCF = new CountAndCheckTask();
        }
        return insCF;
    }

    public static CheckImageOnlineTask useCheckImageOnlineTask() {
        if (insOnlineCI == null) {
            insOnlineCI = new CheckImageOnlineTask();
        }
        return insOnlineCI;
    }

    public static void uploadCheckFailImage(String outId, PageSearcher searcher, LogManager.CheckMode checkMode, String checkPageIndex, ImageHandle imageHandle) {

        // Takes the process-wide native image handle; zero or below means no image object exists
        // yet, so nothing is uploaded.
        long objId = ImageHandle.HandleImageObj;
        if (objId <= 0) {
            Log.d(TAG, "uploadCheckFailImage2 fail ... ImageHandle.HandleImageObj is not init ...");
            return;
        }
        uploadCheckFailImage(outId, searcher, checkMode, checkPageIndex, objId);
    }

    public static void uploadCheckFailImage(String outId, final int bookIndex, String name, String subBook, double index, LogManager.CheckMode checkMode, String checkPageIndex, final long objId) {
        // The "none" placeholder becomes an empty name before it is sent.
        name = "none".equals(name) ? "" : name;
        // LogManager picks the file name and calls back into saveImage, which writes the native
        // image behind objId to that file; the final false marks this as a failure record.
        LogManager.getInstance().<Integer>uploadCheckFailImage(outId, null, bookIndex + "", subBook, checkMode, name, index + "", checkPageIndex, new LogManager.SaveImageListener() {

            @Override
            public boolean saveImage(String fileName) {
                boolean r = ImageHandle.saveImg(fileName, false, objId);
                return r;
            }
        }, false);
    }

    public static void uploadCheckSuccImage(String outId, final int bookIndex, String subBook, double index, LogManager.CheckMode checkMode, String checkPageIndex, final long objId) {

        // Uses the same upload call as failures, but passes no image saver and sets the final flag
        // to true.
        LogManager.getInstance().<Integer>uploadCheckFailImage(outId, null, bookIndex + "", subBook, checkMode, "", index + "", checkPageIndex, null,
                true);
    }

    public static void uploadCheckFailImage(String outId, PageSearcher searcher, LogManager.CheckMode checkMode, String checkPageIndex, final long objId) {
        // Page id and page name come from the first match (index 0) of the searcher, the book name
        // is sent as the sub-book and the searcher's ratio as the index.
        String name = searcher.getPage(0).getPageName();
        uploadCheckFailImage(outId, searcher.getPage(0).getPageId(), name, searcher.getBookName(), searcher.getRatio(), checkMode, checkPageIndex, objId);
    }

    /**
     * 触发修改时间。
     */
    public static void refreshMotifyTime() {
        // Updates the modification time, through FileUtils.touch, of the cover base path, the
        // version.evb file and the cartoonDataCacheDir entry.
        File pathf = new File(DIYFmDbManager.BASEFILEPATHFENGMIAN);
        FileUtils.touch(pathf);

        File path2 = new File(DIYFmDbManager.BASEFILEPATHEVEROBO + "version.evb");
        FileUtils.touch(path2);

        File p3 = new File(DIYFmDbManager.BASEFILEPATHEVEROBO + "cartoonDataCacheDir");
        FileUtils.touch(p3);
    }

    public static void downloadCartoon(CartoonBookEntity entity, int index, String path, boolean force) {
        // A null entity is logged as "null" and is still passed on to the download call.
        DocImageLog.logPrint("downloadCartoon: " + (entity != null ? entity.getTitle() : null));
        DocDownloadLog.logDetail("downloadCartoon: " + (entity != null ? entity.getTitle() : null));
        CartoonManager.getTAInstance(CoreServices.getStore().getContext()).downloadCartoonFeaNewVersion(entity, index, path, force);
    }

    public static void initFeaHandleTask() {
        DocDownloadLog.logDetail("initFeaHandleTask is init......");
        // The false flag makes this handler use FENGMIAN_TEMP_PATH as its scratch file; the DIY
        // registration below passes true and uses MY_FENGMIAN_TEMP_PATH.
        CartoonManager.regFeaHandleTask(new FeaHandleTasker(false));
    }

    public static void initDIYFeaHandleTask() {
        DocDownloadLog.logDetail("initFeaHandleTask is init......");
        DIYFmDbManager.regFeaHandleTask(new FeaHandleTasker(true));
    }

    /**
     * 根据时间和检测次数控制识别流程。
     */
    public static class CountAndCheckTask {
        /**
         * At most 6 timed attempts are allowed while the limit is on.
         */
        private static final int MAX_CHECK_COUT = 6;
        /**
         * These four fields are static, so they persist across instances and are changed by init.
         */
        private static long lastTimeMS = 0;
        private static int curCheckCount = 0;
        private static boolean useCheckCount = true;
        private static long DUR_TIME_IN_MS = 5 * 1000;
        private int check_big_count = 0;
        private CheckMode checkListener;
        private Runnable backListener;

        public CountAndCheckTask() {
        }

        /**
         * check_book resets only the timestamp and keeps the count, interval and limit left by the
         * previous mode; check_reading switches to a 500 ms interval with no limit; every other
         * mode restores the 5 s interval, clears the count and turns the limit back on.
         */
        public CountAndCheckTask init(HandleMode mode) {
            if (mode == HandleMode.check_book) {
                lastTimeMS = 0;
            } else if (mode == HandleMode.check_reading) {
                DUR_TIME_IN_MS = 500;
                useCheckCount = false;
                lastTimeMS = 0;
            } else {
                DUR_TIME_IN_MS = 5 * 1000;
                CountAndCheckTask.curCheckCount = 0;
                CountAndCheckTask.lastTimeMS = 0;
                this.useCheckCount = true;
            }
            return this;
        }

        /**
         * 到达检测间隔时进行计数检测，超过检测次数则执行 backListener 返回。
         */
        public CountAndCheckTask handleTaskWhenTimeGone(Mat srcImg, Mat grayImg, OnlineCoverHandle handle, HandleMode mode, boolean isUploadServer) {

            // Example with a 5000 ms interval: the first call runs a check at once because
            // lastTimeMS is 0, while a call 3000 ms later skips the check but still goes on to the
            // mode and upload steps below.
            long curDur = System.currentTimeMillis() - CountAndCheckTask.lastTimeMS;
            Log.d(TAG, "handleTaskWhenTimeGone...curDur:" + curDur + ";lastTimeMS:" + CountAndCheckTask.lastTimeMS);
            if (curDur >= DUR_TIME_IN_MS || CountAndCheckTask.lastTimeMS <= 0) {
                // The timestamp is set before the check, so a failing check still starts a new
                // interval; changeTimeGone sets it again after a passing check.
                CountAndCheckTask.lastTimeMS = System.currentTimeMillis();

                // A false result means the attempt limit was reached; only then is the back
                // listener run and the upload step skipped.
                if (!changeTimeGone(srcImg, grayImg, handle)) {
                    if (backListener != null) {
                        backListener.run();
                    } else {
                        Log.e(TAG, "handleTaskWhenTimeGone ... backlistener is null ...");
                    }
                    return this;
                }

            }
            // The preparation screen for local reading only needs the timed check, so it returns
            // before any upload.
            if (mode == HandleMode.check_reading_local) {   // 绘本阅读之前那个准备界面
                Log.d(TAG, "handleTaskWhenTimeGone : now change check_reading_local ...");
                return this;
            }

            //如果不是读取绘本 需要上传
            if (isUploadServer) {
                Log.d(TAG, "handleTaskWhenTimeGone : goto saveImageFromCameraLocal ......");
                saveImageFromCameraLocal(srcImg, grayImg);
            }
            return this;
        }

        private void saveImageFromCameraLocal(Mat srcImg, Mat grayImg) {
            if (checkListener != null) {
                checkListener.handle(srcImg, grayImg);
            } else {
                Log.e(TAG, "saveImageFromCameraLocal 's checkListener is null.....");
            }
        }


        public CountAndCheckTask setCheckListener(CheckMode checkListener) {
            this.checkListener = checkListener;
            return this;
        }

        public CountAndCheckTask setBackListener(Runnable backListener) {
            this.backListener = backListener;
            return this;
        }

        /**
         * Returns false once the count reaches 6 with the limit on. Trace at 5 s: counts 0 to 5
         * pass at 0, 5, 10, 15, 20 and 25 s, and the attempt at 30 s fails. The count is not
         * cleared on failure, so later timed attempts keep failing until init is called with a
         * mode that resets it.
         */
        private boolean changeTimeGone(Mat srcImg, Mat grayImg, OnlineCoverHandle handle) {
            boolean r;
            if (curCheckCount >= MAX_CHECK_COUT && useCheckCount) {
                Log.d(TAG, "changeTimeGone :: checkbook : curCheckCount==if==" + curCheckCount);
                r = false;
                Log.d(TAG, "changeTimeGone :: checkbook : 没有找到绘本，返回主界面。");
            } else {
                Log.d(TAG, "changeTimeGone :: checkbook : curCheckCount==else==" + curCheckCount);
                r = true;
                // Runs once per counting cycle, on the third passing attempt, and begins
                // auto-correction.
                if (curCheckCount == 2) {
                    Log.d(TAG, "changeTimeGone :: checkbook : curCheckCount==1");

                    ReadingPrompt.L_READ_SHIBAI.randomPage();
                    RingPlayer.getInstance().playRing(ReadingPrompt.L_READ_SHIBAI);
                    // Reports status 10021 to the app's callback dispatcher after the failure
                    // prompt starts.
                    CallbackDispatcher.postStatus(10021);
                    //进行修正, 存文件 并更新服务控制修正步骤
                    Mat matCopy = srcImg.clone();
                    ImageHandle.saveImage(matCopy, ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(), "resize")
                            + "autoCorrectzhiqian");
                    if (handle != null) {
                        // The copy is saved once before and once after warping with the grey
                        // frame, under two fixed names in the app's resize directory.
                        handle.wrap(grayImg, matCopy);
                        ImageHandle.saveImage(matCopy, ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(), "resize")
                                + "autoCorrectWrapzhihou");
                    }
                    // The first argument is true when no handle is present, when its matcher or
                    // feature controller is missing, or when the native image object is negative.
                    boolean isChange = handle == null || handle.fastDBMatcher == null || handle.fastDBMatcher.feaCtrl == null
                            || handle.fastDBMatcher.feaCtrl.handleImageObj < 0;
                    // Both outcomes set ContentManager2.useOpServer to true, so a failed
                    // correction has the same effect on that flag as a successful one.
                    ReadBookInterface2.autoCorrect(isChange, true, matCopy, new AutoCorrectCallBack() {
                        @Override
                        public void succes(String id, String msg) {
                            ContentManager2.useOpServer = true;
                        }

                        @Override
                        public void fail(int id, Object errNo) {
                            ContentManager2.useOpServer = true;
                        }
                    });
                }
                curCheckCount++;
                lastTimeMS = System.currentTimeMillis();
            }
            return r;
        }

        /**
         * Receives the colour source frame and the grey camera frame that handleTaskWhenTimeGone
         * was given.
         */
        public static interface CheckMode {
            public void handle(Mat srcImg, Mat cameraImg);
        }
    }

    public static class CheckImageOnlineTask {
        private boolean isCheckReadingGoing = false;

        /**
         * The flag is written under this instance's lock; the listener installed by init clears
         * it.
         */
        public synchronized void setCheckReadingGoing(boolean r) {
            this.isCheckReadingGoing = r;
        }

        public void regNetworkResultListener(NetworkResultListener l) {
            this.networkResultListener = l;
        }

        /**
         * Clears the in-progress flag and installs a listener that clears it again when a network
         * result is reported.
         */
        public void init() {
            //reset
            CheckImageOnlineTask.this.setCheckReadingGoing(false);
            CheckImageOnlineTask.this.regNetworkResultListener(new NetworkResultListener() {
                @Override
                public void onNetworkResult() {
                    CheckImageOnlineTask.this.setCheckReadingGoing(false);
                    Log.d(TAG, "check refreshed-------");
                }
            });
        }

        /**
         * 有网络时将图片以 Base64 上传做在线识别，否则回调失败。
         */
        public void checkImageOnline(boolean temb, byte[] imgGray, String dbName, int clipName, Context mcontext, TaskCallback<SearchBookResult> mListener) {
            // Without a network the callback fails at once with code 10016 and no request is made.
            boolean isNetWork = NetworkMonitor.getInstance().isNetworkAvailable(mcontext);
            if (isNetWork) {
                Log.d(TAG, "check page ; isNetwork ...,will search img online ...");
                // Base64.DEFAULT inserts line breaks into the encoded text, and that text is what
                // the search request carries.
                String base64Map = Base64.encodeToString(imgGray, Base64.DEFAULT);
                searchCartoonByPictrue(temb, base64Map, dbName, clipName, mListener);
                // The flag is set after the request is issued, so it marks an outstanding online
                // search.
                CheckImageOnlineTask.this.setCheckReadingGoing(true);
            } else {
                mListener.taskFail("no network", 10016, "请连接网络");
            }
        }

        private void searchCartoonByPictrue(boolean cutImage, String base64Map, String dbName, int clipName, TaskCallback<SearchBookResult> mListener) {
            // Forwards the cut-image flag and clip name unchanged to the business manager's book
            // search.
            CoreServices.getBusinessManager().searchBook(cutImage, base64Map, dbName, 0, clipName, mListener);
        }


        public static interface NetworkResultListener {
            public void onNetworkResult();
        }

        NetworkResultListener networkResultListener;


    }


    public static class UnReadBookDownloadTask {
        /**
         * isReadFinish states: -1 means idle and ready to check, 0 means busy without a start time
         * yet, and any larger value is the time when the busy period started.
         */
        private static final long READ_IS_NOT_BEGIN = -1;
        private static final long READ_NEED_INIT = 0;
        private long isReadFinish = READ_IS_NOT_BEGIN;
        private Runnable backListener;
        private GotoLocalBookListener listener;


        /**
         * Returns the task to the idle state so the next call checks the local book again.
         */
        public void init() {
            Log.d(TAG, "handle wait download ... init ...");
            CameraHelper.UnReadBookDownloadTask.curTipsCount = -1;
            setReadFinish(READ_IS_NOT_BEGIN);
        }

        /**
         * Setter and getter share this instance's lock because the delayed reset after a prompt
         * runs from a posted Runnable.
         */
        final synchronized void setReadFinish(long isReadFinish) {
            Log.d(TAG, "seadFinish :" + isReadFinish);
            this.isReadFinish = isReadFinish;
        }

        private synchronized long getIsReadFinish() {
            return isReadFinish;
        }

        public CameraHelper.UnReadBookDownloadTask setBackListener(Runnable backListener) {
            this.backListener = backListener;
            return this;
        }

        public CameraHelper.UnReadBookDownloadTask setListener(GotoLocalBookListener listener) {
            this.listener = listener;
            return this;
        }

        private static int curTipsCount = -1;

        /**
         * While busy, calls only measure time: a 0 state is stamped with the current time, and
         * once more than 30000 ms have passed the state returns to 0 and the back listener runs.
         * Because the next call stamps a fresh time, the back listener can fire again every 30 s
         * for as long as the state is not reset to idle.
         */
        public CameraHelper.UnReadBookDownloadTask handleWhileUnDownloadLocalBook(final String bookName) {
            Log.d(TAG, "handle wait download ...... name: " + bookName);
            if (getIsReadFinish() != READ_IS_NOT_BEGIN) {
                if (getIsReadFinish() == READ_NEED_INIT) {
                    setReadFinish(System.currentTimeMillis());
                }
                if (System.currentTimeMillis() - getIsReadFinish() > 30000L) {
                    setReadFinish(READ_NEED_INIT);
                    if (backListener != null) {
                        backListener.run();
                    }
                    Log.d(TAG, "handle wait download ... will back ... ");
                } else {
                    Log.d(TAG, "handleWhileUnDownloadLocalBook... read is not finish....");
                }
                return this;
            }
            Log.d(TAG, "handleWhileUnDownloadLocalBook isReadFinish is:" + getIsReadFinish());

            try {
                // A complete local book makes this call navigate to it; otherwise the loading
                // prompt plays and the task stays busy until it ends.
                if (checkLocalBook(bookName)) {
                    Log.d(TAG, "find local book:" + bookName);
                    // The task is marked busy while the navigation runs and idle afterwards; if
                    // the navigation throws, it stays at 0 and the 30 s timeout path above
                    // applies.
                    setReadFinish(READ_NEED_INIT);
                    gotoLocalBook(bookName);
                    setReadFinish(READ_IS_NOT_BEGIN);
                } else {
                    readTips();
                }


            } catch (Exception e) {
                e.printStackTrace();
                DocSysLog.logError("handleWhileUnDownloadLocalBook error:" + e);
            }
            return this;
        }

        private ReadingPrompt getReadTip() {
            ReadingPrompt text2play = ReadingPrompt.L_READ_LOADING;
            return text2play;
        }

        private void readTips() {
            // Marking the task busy before playback means calls that arrive while the prompt plays
            // do not start another prompt.
            setReadFinish(READ_NEED_INIT);
            ReadingPrompt text2play = getReadTip();
            Log.d(TAG, "readTips : " + text2play);
            RingPlayer.getInstance().playRingWithListener(text2play, new PlaybackEndListener() {
                @Override
                public void onEnd() {
                    // Waiting 3000 ms after the prompt ends leaves a gap before the next call may
                    // check again and repeat the prompt.
                    CoreServices.getStore().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setReadFinish(READ_IS_NOT_BEGIN);
                        }
                    }, 3000L);
                }
            });
        }

        private void gotoLocalBook(String bookName) {
            Log.d(TAG, "gotoLocalBook bookName:" + bookName);
            if (listener != null) {
                listener.clickOfflineCartoonBook(bookName);
            } else {
                Log.e(TAG, "gotoLocalBook ...GotoLocalBookListener is null.....");
            }
        }

        /**
         * Completeness comes from CartoonBookManager.isBookComplete, unlike the LocalResManager
         * check used by UnReadyBookDownloadTask.
         */
        private boolean checkLocalBook(String bookName) {
            Log.d(TAG, "checkLocalBook:" + bookName);
            // check book ....
            return CartoonBookManager.isBookComplete(bookName);
        }

        public static interface GotoLocalBookListener {
            public void clickOfflineCartoonBook(String bookName);
        }

    }

    /**
     * Waits for a download with looping background music and reports download progress. As a
     * DownloadProgressListener it receives progress through check's registration with
     * CartoonManager and reacts only to the book set in begin.
     */
    public static class UnReadyBookDownloadTask implements TaskMarker, DownloadProgressListener{
        private Runnable backListener;
        private GotoLocalBookListener listener;
        private long time;
        private int lastProgress = 0;

        public void init() {
            Log.d(TAG, "handle wait download ... init ...");
        }

        public UnReadyBookDownloadTask setBackListener(Runnable backListener) {
            this.backListener = backListener;
            return this;
        }


        public UnReadyBookDownloadTask setListener(GotoLocalBookListener listener) {
            this.listener = listener;
            return this;
        }

        private String bookName;

        AudioPlayer bgPlayer;
        private boolean isEnd;
        /**
         * Stops the music, makes later check calls return at once and removes the cartoon-progress
         * registration by passing null.
         */
        public void end() {
            if (bgPlayer != null && bgPlayer.isPlaying()) {
                bgPlayer.stop();
            }
            isEnd = true;
            CartoonManager.getInstance().regCartoonProgress(null);
        }
        /**
         * lastProgress starts at -1 so that the first reported value counts as a change in
         * tipProgress.
         */
        public UnReadyBookDownloadTask begin(String bookName) {
            this.bookName = bookName;
            isEnd = false;
            final int level = 0;
            CameraController.getInstance().setLevel(level);
            lastProgress = -1;
            TaskDelayManager.getInstance().startDelay();
            Log.d(TAG, "clear data ... and will check net ...");
            boolean isNetWork = NetworkMonitor.getInstance().isNetworkAvailable(CoreServices.getStore().getContext());
            // With no network and a back listener set, the task ends and goes back; with no
            // network and no back listener, it carries on as if online.
            if (!isNetWork) {
                Log.d(TAG, "net is wrong ...");
                if (backListener != null) {
                    Log.e(TAG, "net is wrong ... will exit ... ");
                    isEnd = true;
                    backListener.run();
                    return this;
                }
            }
            Log.d(TAG, "net is ok...");
            try {
                Log.d(TAG, "will init bgPalyer...");
                // Any previous player is released before a new one is created, so only one
                // background player is held.
                if (bgPlayer != null) {
                    bgPlayer.release();
                }
                CartoonBookFragment.pauseBook();
                bgPlayer = AudioPlayer.createNew(CoreServices.getStore().getContext());
                bgPlayer.setVolume(0.3f);
                Log.d(TAG, "will play dooba song...");
                startPlayerInner("l_download_bg_theme.mp3");
                Log.d(TAG, "will stop ... will play dooba song...");
                // During cartoon playback the tip clock is set 5 s ahead, which delays the first
                // spoken progress: with the 5 s interval in progress(), a tip needs more than 5000
                // ms after that point, so about 10 s after begin. Outside playback, time keeps its
                // old value, which starts at 0, so a first tip can play at once.
                if (CameraController.getInstance().getStatus() == AppState.play_cartoon) {
                    time = System.currentTimeMillis() + 5000L;
                    RingPlayer.getInstance().interruptForce();
                }
            } catch (Exception e) {
                Log.e(TAG, "begin has error..." + e);
                e.printStackTrace();
            }
            return this;
        }
        /**
         * The end listener calls this method again with the same asset, so the track loops until
         * the player is stopped or released.
         */
        final void startPlayerInner(final String name) {
            if (bgPlayer == null) {
                // error
                Log.e(TAG, "startPlayerInner name:" + name);
                return;
            }
            Log.d(TAG, "now will play dooba song ... " + name);
            try {
                // The name is an asset path opened from the app's assets; an IOException is logged
                // and leaves the music off.
                AssetFileDescriptor fd = CoreServices.getStore().getContext().getAssets().openFd(name);
                bgPlayer.setAssetSource(fd);
                bgPlayer.setEndListener(new PlaybackEndListener() {

                    @Override
                    public void onEnd() {
                        startPlayerInner(name);
                    }
                });
                bgPlayer.setVolume(0.3f);
                bgPlayer.setSource(name);
                bgPlayer.setVolume(0.3f);
                bgPlayer.play(name);

            } catch (IOException e) {
                Log.e(TAG, "play dooba song has error ..." + e);
                e.printStackTrace();
            }

        }


        /**
         * Registers this task as a progress listener on every call, which is meant to be made
         * repeatedly while waiting; after end it does nothing.
         */
        public UnReadyBookDownloadTask check(final String name) {
            Log.d(TAG, "handle wait download ...... name: " + name);
            if (isEnd) {
                Log.d(TAG, "UnReadyBookDownloadTask check ... isEnd ...");
                return this;
            }
            try {
                // When the controller reports checking, the download-card listener is used and
                // completeness comes from CartoonBookManager; otherwise the cartoon-progress
                // listener and the LocalResManager check are used.
                if (CameraController.getInstance().getChecking()) {
                	 CartoonManager.getInstance().regDownCardOnProgress(this);
                	 if (CartoonBookManager.isBookComplete(name)) {
                     	end();
                         gotoLocalBook(name);
                     }
                } else {
                	CartoonManager.getInstance().regCartoonProgress(this);
                	 if (checkLocalBook(name)) {
                     	end();
                         Log.d(TAG, "find local book:" + name);
                         // Posts a final 100 before navigating, so the app sees completion even if
                         // the last download report was lower.
                         CallbackDispatcher.postProgress(100, name);
                         gotoLocalBook(name);
                     } else {
                         Log.d(TAG, "UnReadyBookDownloadTask check ... wait download ...");
                         // Repeats the last known progress at most every 15 s, and only after a
                         // positive value has been received.
                         if (lastProgress > 0) {
                         	tipProgress(lastProgress, 15, name);
                         }
                     }
                }
            } catch (Exception e) {
                e.printStackTrace();
                DocSysLog.logError("handleWhileUnDownloadLocalBook error:" + e);
            }
            return this;
        }
        /**
         * A changed value resets the controller level to 0. Speech is limited to once per s
         * seconds, but the progress event is reported to the controller on every call.
         */
        private void tipProgress(int progress, int s, String name) {
        	if (progress != lastProgress) {
        		CameraController.getInstance().setLevel(0); //进度变化，清楚等级。
        	}
        	lastProgress = progress;
			// Example: s = 15 and the last tip at 100000 ms; a call at 110000 stays silent, while
			// a call at 115001 speaks and moves the clock forward.
			if (System.currentTimeMillis() - time > s * 1000) {
				time = System.currentTimeMillis();
				ReadingPrompt.L_UPDATE_PROGRESS.selectPage(progress);
				RingPlayer.getInstance().playRing(ReadingPrompt.L_UPDATE_PROGRESS);
	            DocSysLog.logSystem("下载进度："+progress);
			} 
			CameraController.getInstance().reportEvent(progress, name);
        }
        private void gotoLocalBook(String bookName) {
        	Log.d(TAG, "gotoLocalBook bookName:" + bookName);
        	if (listener != null) {
        		listener.clickOfflineCartoonBook(bookName);
        	} else {
        		Log.e(TAG, "gotoLocalBook ...GotoLocalBookListener is null.....");
        	}
        }

        /**
         * Readiness comes from LocalResManager rather than CartoonBookManager.
         */
        private boolean checkLocalBook(String bookName) {
            Log.d(TAG, "checkLocalBook:" + bookName);
            // check book ....
            return LocalResManager.getInstance().checkBookIsAlready(bookName);
        }

        public static interface GotoLocalBookListener {
            public void clickOfflineCartoonBook(String bookName);
        }

		@Override
		public void progress(String bookName, int progress, int total) {
			// Reports for any other book, or any report before begin sets a name, are only logged.
			if(this.bookName != null && this.bookName.equals(bookName)){
		    	// Each matching report restarts the controller's delay, so an active download
		    	// keeps it from running out.
		    	TaskDelayManager.getInstance().startDelay();
				// A negative progress value is treated as a failed download and triggers the back
				// listener.
				if (progress < 0) {
					if (backListener != null) {
						backListener.run();
					}
					return;
				}
	            // During cartoon playback, progress is spoken at most every 5 s and the background
	            // music is left as it is.
	            if (CameraController.getInstance().getStatus() == AppState.play_cartoon) {
	            	tipProgress(progress, 5, this.bookName);
	            	return;
	            }
	        	 // Outside cartoon playback, the first matching report stops the background music.
	        	 if(bgPlayer!=null&&bgPlayer.isPlaying()){
	                 // 停下dooba的歌曲。
	                 bgPlayer.stop();
	             }
	        }else{
	            DocImageLog.logPrint("book is not right bookName:"+this.bookName+";book:"+bookName);
	        }
		}
    }


    /**
     * Merges or removes one book's entry in a feature database through the native ImageHandle. The
     * result is written to a temp file, which is then renamed over the database path; the isDIYFM
     * flag picks the temp file.
     */
    static class FeaHandleTasker implements DIYFmDbManager.FeaHandleListioner {
        private boolean isDIYFM = false;

        @Override
        public void syncDIYOK(final String book) {
            Log.e(TAG, "book===" + book);
        }

        public FeaHandleTasker(boolean isDIYFM) {
            this.isDIYFM = isDIYFM;

        }

        @Override
        public long handleFeaFile(String fileName, String dbPath, int bookIndex) {
            // Loads the native library if needed, then counts the entries in the source feature
            // file; bookIndex must be below that count. For example, with 10 entries, index 10
            // returns -1 before any file is written.
            long r = 0;
            if (!ImageHandle.isLoadLib()) {
                ImageHandle.loadLib();
            }
            final int feaNDbSize = ImageHandle.getFeaSize(fileName);
            DocImageLog.logTt("ImageHandle.getFeaSize->" + feaNDbSize + "; index :" + bookIndex);
            if (bookIndex >= feaNDbSize) {
                DocDownloadLog.logDiyByType("handleFeaFileb => bookIndex: " + bookIndex + " bigger then fengmian feadb size ..." + feaNDbSize, isDIYFM);
                return -1;
            }
            int r1 = -1;
            int r2 = -1;
            r1 = feaNDbSize;
            // fixFeaFile writes into the temp path, and a result of zero or below is returned to
            // the caller unchanged as the failure code.
            r = ImageHandle.fixFeaFile(fileName, dbPath, isDIYFM ? MY_FENGMIAN_TEMP_PATH : FENGMIAN_TEMP_PATH, bookIndex);
            r2 = ImageHandle.getFeaSize(isDIYFM ? MY_FENGMIAN_TEMP_PATH : FENGMIAN_TEMP_PATH);
            Log.e(TAG, "MY_FENGMIAN_TEMP_PATH==" + FileUtils.fileExists(MY_FENGMIAN_TEMP_PATH)+"   feaPath=="+fileName+"     r=="+r+"   r2=="+r2);
            if (r <= 0) {
                DocDownloadLog.logDiyByType("handleFeaFile => handle fail  ..." + r, isDIYFM);
                return r;
            }
            boolean r3 = false;
            // The rename moves the temp file onto dbPath; success returns the entry count read
            // from dbPath, and a missing temp file or failed rename returns -1.
            if (FileUtils.fileExists(isDIYFM ? MY_FENGMIAN_TEMP_PATH : FENGMIAN_TEMP_PATH)) {
                r3 = new File(isDIYFM ? MY_FENGMIAN_TEMP_PATH : FENGMIAN_TEMP_PATH).renameTo(new File(dbPath));
            }
            final int r4 = ImageHandle.getFeaSize(dbPath);
            DocDownloadLog.logDiyByType(String.format("====>handleFeaFile r1 %d,r2 %d,r3 %d", r1, r2, r4), isDIYFM);
            if (r3) {
                // copy success
                DocDownloadLog.logDiyByType("fengmian plus file copy ok ... for handleFeaFile", isDIYFM);
                return r4;
            } else {
                // copy fail ...
                DocDownloadLog.logDiyByType("fengmian plus file copy fail ... for handleFeaFile", isDIYFM);
                r = -1;
            }
            return r;
        }

        @Override
        public long removeFeaFromFile(String dbPath, int bookIndex, String bookTitle) {
            long r = 0;
            if (!ImageHandle.isLoadLib()) {
                ImageHandle.loadLib();
            }
            final int feaNDbSize = ImageHandle.getFeaSize(dbPath);
            if (bookIndex >= feaNDbSize) {
                DocDownloadLog.logBook("removeFeaFromFile => bookIndex: " + bookIndex + " bigger then fengmian feadb size ..." + feaNDbSize);
                return -2;
            }
            int r1 = -1;
            int r2 = -1;
            r1 = feaNDbSize;
            // delFeaFile writes the reduced database into the temp path, and a result of zero or
            // below is returned as is.
            r = ImageHandle.delFeaFile(dbPath, isDIYFM ? MY_FENGMIAN_TEMP_PATH : FENGMIAN_TEMP_PATH, bookIndex);
            r2 = ImageHandle.getFeaSize(isDIYFM ? MY_FENGMIAN_TEMP_PATH : FENGMIAN_TEMP_PATH);
            if (r <= 0) {
                DocDownloadLog.logBook("removeFeaFromFile => handle fail  ..." + r);
                return r;
            }
            boolean r3 = false;
            // As above, success means the temp file was renamed onto dbPath; this method logs
            // through logBook whatever the DIY flag.
            if (FileUtils.fileExists(isDIYFM ? MY_FENGMIAN_TEMP_PATH : FENGMIAN_TEMP_PATH)) {
                r3 = new File(isDIYFM ? MY_FENGMIAN_TEMP_PATH : FENGMIAN_TEMP_PATH).renameTo(new File(dbPath));
            }
            final int r4 = ImageHandle.getFeaSize(dbPath);
            DocDownloadLog.logBook(String.format("====>handleFeaFile r1 %d,r2 %d,r3 %d", r1, r2, r4));
            if (r3) {
                // copy success
                DocDownloadLog.logBook("fengmian plus file copy ok ... for removeFeaFromFile");
                return r4;
            } else {
                // copy fail ...
                DocDownloadLog.logBook("fengmian plus file copy fail ... for removeFeaFromFile");
                r = -1;
            }
            return r;
        }
    }

    /**
     * Separate scratch files under the cover base path mean the regular and DIY handlers never
     * write the same temp file.
     */
    final static String FENGMIAN_TEMP_PATH = DIYFmDbManager.BASEFILEPATHFENGMIAN + "/fm_plus.fea";
    final static String MY_FENGMIAN_TEMP_PATH = DIYFmDbManager.BASEFILEPATHFENGMIAN + "/my_fm_plus.fea";

}
