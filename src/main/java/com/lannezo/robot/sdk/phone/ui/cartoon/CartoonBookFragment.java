/*
 * Runs cartoon-book reading. newInstance stores the book and its title in static fields and puts
 * the page and book id in the bundle; onAttach reads them back and starts a CartoonManager2 at
 * that page. A static instance lets other code pause the book, check the exit state or exit to
 * home without holding a reference. initCheckMode, initCheckModeNetwork and useDownloadMode choose
 * how the camera fragment checks the book: from local feature files, by network download, or by
 * downloading audio for the sdcard copy. exit stops audio, may play a last-page prompt, then
 * resets and releases the camera; destroyCartoonBookFragment releases the manager and clears the
 * static state.
 */
package com.lannezo.robot.sdk.phone.ui.cartoon;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lannezo.robot.sdk.app.biz.CartoonManager;
import com.lannezo.robot.sdk.app.biz.LogManager;
import com.lannezo.robot.sdk.app.biz.SystemManager;
import com.lannezo.robot.sdk.app.doclog.DocImageLog;
import com.lannezo.robot.sdk.app.doclog.DocSysLog;
import com.lannezo.robot.sdk.app.state.AppState;
import com.lannezo.robot.sdk.app.utils.CallbackDispatcher;
import com.lannezo.robot.sdk.app.utils.cartoon.CartoonFeaManager;
import com.lannezo.robot.sdk.app.utils.cartoon.FloatPoint;
import com.lannezo.robot.sdk.phone.business.CartoonBookManager;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.CartoonBookEntity;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.AudioPlayer;
import com.lannezo.robot.sdk.phone.core.utils.ListUtils;
import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.sdk.phone.core.utils.NetworkMonitor;
import com.lannezo.robot.sdk.phone.ui.capture.CameraFragment;
import com.lannezo.robot.sdk.phone.ui.capture.mode.CameraHelper;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;
import com.lannezo.robot.sdk.phone.ui.reading.ReadingPrompt;
import com.lannezo.robot.sdk.phone.ui.reading.RingPlayer;
import com.lannezo.robot.utils.Log;

import java.util.List;
import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;

public class CartoonBookFragment extends BaseDataFragment<CartoonBookEntity> {
    static final String TAG = CartoonBookFragment.class.getSimpleName();
    /**
     * Static state shared by the static helpers and by the fragment most recently returned from
     * newInstance; releaseBook and destroyCartoonBookFragment clear it.
     */
    private static CartoonBookFragment instance;
    private static CartoonBookEntity cartoonBookEntity;
    private static String bookName;
    /**
     * Start time of the current reading in milliseconds. A value of 0 means no reading is in
     * progress, and getReadDuration then returns -1.
     */
    private static long lastReadTimeMillis = 0;
    private int bookId;
    private int page;
    private CartoonManager2 cartoonManager;
    private String currentBookName;
    /**
     * Set by updateInfos once reading starts and cleared by destroyInfos; onDataReady does nothing
     * while it is false.
     */
    private boolean initialized = false;
    /**
     * Stops exit from running twice; startReading resets it for a new book.
     */
    private boolean exiting = false;

    public CartoonBookFragment() {
    }

    /**
     * Must run before the fragment attaches, because onAttach reads the static book and the bundle
     * set here.
     */
    public static CartoonBookFragment newInstance(CartoonBookEntity cartoonBook, int page, int bookId) {
        Fragment cameraFragment = CameraController.getInstance().findFragment(CameraController.cartoonBookTag);
        CartoonBookFragment fragment;
        // A null lookup is never an instance, so a new fragment is made only when nothing is
        // registered under the cartoon tag; otherwise the found fragment is cast and reused.
        if (cameraFragment == null && !(cameraFragment instanceof CartoonBookFragment)) {
            fragment = new CartoonBookFragment();
        } else {
            fragment = (CartoonBookFragment) cameraFragment;
        }
        // Only a book with pages clears the read-page-end flag and posts first-page status. The
        // post passes the page count plus one (a 12-page book sends 13), along with the first
        // page's video and picture explanation.
        if (cartoonBook.getPageInfo() != null && cartoonBook.getPageInfo().size() > 0) {
            CartoonManager2.setReadPageEnd(false);
            List<CartoonBookEntity.PageInfo> cartoonBookEntityPageInfo = cartoonBook.getPageInfo();
            if (cartoonBook.getPageInfo().get(0) != null) {
                CallbackDispatcher.postStatusFull(30005, 1, cartoonBookEntityPageInfo.size() + 1, cartoonBookEntityPageInfo.get(0).getVideo(), cartoonBookEntityPageInfo.get(0).getPicExplain());
            }
        }
        Log.d(TAG, "newInstance -------> start");
        Bundle bundle = new Bundle();
        ListUtils.putPage(bundle, page);
        ListUtils.putBookId(bundle, bookId);
        // The new arguments replace any bundle on a reused fragment, so updateInfos reads this
        // page and book id.
        fragment.setArguments(bundle);
        // These are static, so the last call wins for every fragment.
        cartoonBookEntity = cartoonBook;
        bookName = cartoonBookEntity.getTitle();
        LogManager.getInstance().beginCartoonReading(bookName, cartoonBook);
        Log.d(TAG, "newInstance -------> mindle");
        Log.d(TAG, "newInstance ------->name:" + bookName + ",page:" + page);
        instance = fragment;
        return fragment;
    }


    /**
     * Starts reading as soon as the fragment attaches, using the arguments and statics from
     * newInstance.
     */
    protected void initAfterAttach(Context context) {
        logInfo("CameraFragment onAttach");
        updateInfos();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initAfterAttach(context);
    }

    /**
     * Replays the current page through the manager; does nothing before reading has started.
     */
    public void resolveEntityClass() {
        if (cartoonManager != null) {
            cartoonManager.rePlayCurPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The manager is released only when the controller is idle. The read timer, the book statics
     * and the instance are cleared in every case, so the static helpers afterwards only log.
     */
    public void destroyCartoonBookFragment() {
        if (CameraController.getInstance().getStatus() == AppState.idle) {
            destroyInfos(bookName);
        }
        logInfo("CartoonBookFragment destroyCartoonBookFragment");
        lastReadTimeMillis = 0;
        releaseBook();
        instance = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        logInfo("onResume");
    }

    @Override
    protected void onDataReady() {
        if (!initialized) {
            //nowCartoonFragment is not init .....will exit
            Log.e(TAG, "pause now cartoon fragment is not init .....will exit");
            return;
        }

        if (this.cartoonManager == null) {
            Log.d(TAG, "pause: cartoonManager is null...");
            return;
        }

        if (CameraController.getInstance().isCheckBookMode()) {
            Log.d(TAG, "pause:isCheckBookMode退出");
            return;
        }



        // During a book change the pause is skipped: the ring is interrupted and the flag is
        // cleared, so the next call pauses normally.
        if(CartoonManager2.isChangeBookTime()){
            MessageUtil.logDebug("pause:换书Home退出");
            Log.d(TAG, "pause:换书Home退出");
            RingPlayer.getInstance().interruptRing();
            CartoonManager2.setChangeBookTime(false);
            return;
        }

        Log.d(TAG, "pause:pause");
        this.cartoonManager.pause();
    }

    @Override
    protected void onListLoaded(List<CartoonBookEntity> list) {

    }

    /**
     * The index must be positive. An index of 0 or less, or no manager yet, returns false without
     * evaluating.
     */
    public boolean tryPlayAudio(FloatPoint imgPoint, int index) {
        if (cartoonManager != null && index > 0) {
            return cartoonManager.evaluate(imgPoint, index);
        }
        return false;
    }

    /**
     * When both the feature path and the mapping path exist, the local check path is used; if
     * either is empty, it falls back to the network path.
     */
    public static void initCheckMode(String filePackageNoSuffix, CartoonBookEntity cartoonBookEntity) {
        Log.d(TAG, "initCheckMode");
        bookName = filePackageNoSuffix;
        CartoonFeaManager.getInstance().setBookName(bookName);
        String feaPath = CartoonFeaManager.getInstance().getFeaturePath(bookName);
        String mappingPath = CartoonFeaManager.getInstance().getMappingPath(bookName);
        if (TextUtils.isEmpty(feaPath) || TextUtils.isEmpty(mappingPath)) {
            Log.d(TAG, "path or json no exits ...fea:" + feaPath + ";mapping:" + mappingPath);
            initCheckModeNetwork(filePackageNoSuffix, cartoonBookEntity);
        } else {
            Log.d(TAG, "initCheckMode local path,fea path:" + feaPath + ",bookName:" + bookName + ";mappingPath:" + mappingPath);
            if (CameraController.getInstance().getCameraFragment() != null) {
                // If the camera fragment is missing, nothing more happens. A failed sync posts
                // error 10011, resets to idle and releases the camera instead of switching mode.
                boolean isInitFeaSuccess = CameraController.getInstance().getCameraFragment().syncContentFeaPath(CoreServices.getStore().getContext(), feaPath, mappingPath, bookName);
                if (!isInitFeaSuccess) {
                    Log.d(TAG, "initCheckMode will useNetworkMode path: " + feaPath);
                    CallbackDispatcher.postErrorMessage(10011, "图书资源异常");
                    CameraController.getInstance().resetToIdle();
                    CameraController.getInstance().releaseCamera();
                } else {
                    CameraController.getInstance().getCameraFragment().initMode(CameraFragment.HandleMode.check_reading_local);
                }
            }
        }
    }

    /**
     * Reads the page and book id that newInstance put in the arguments. initialized becomes true
     * even when startReading exited because the book was null.
     */
    public void updateInfos() {
        page = ListUtils.getPage(CartoonBookFragment.this);
        bookId = ListUtils.getBookId(CartoonBookFragment.this);
        Log.d(TAG, "updatInfos ------->name:" + bookName + ",page:" + page + ",cartoonBookEntity:" + cartoonBookEntity);
        startReading(cartoonBookEntity, page, bookId, bookName);
        initialized = true;
    }


    private void startReading(CartoonBookEntity cartoonBookEntity, int page, int bookId, String bookName) {
        // A book already open in this fragment is released first, so switching books does not
        // leave the old manager running.
        if (!TextUtils.isEmpty(currentBookName)) {
            destroyInfos(currentBookName);
        }
        currentBookName = bookName;
        exiting = false;
        // Records the start time that getReadDuration measures from.
        lastReadTimeMillis = System.currentTimeMillis();
        DocSysLog.logSystem("开始阅读新书：" + MessageUtil.formatDateTime(lastReadTimeMillis) + ";book:" + bookName);
        Log.d(TAG, "cartoonBookManager:onAttach....page:" + page + ";bookID:" + bookId + ";name:" + bookName);


        if (cartoonBookEntity != null) {
            cartoonManager = CartoonManager2.start(cartoonBookEntity, page);
            CartoonFeaManager.getInstance().indexBook(cartoonBookEntity);
            Log.d(TAG, "cartoonBookManager:onAttach....end；cartoonBookEntity：" + cartoonBookEntity);
        } else {
            Log.e(TAG, "cartoonBookManager:cartoonBookEntity is null....");
            // A missing book is handled as an exit with the nointernet reason.
            exit(PopupType.nointernet);
        }
    }

    private void destroyInfos(String bookName) {
        initialized = false;
        if (cartoonManager != null) {
            // The system's book id is used when it is known; otherwise the id from the arguments
            // is used. For example, a null system id with bookId 7 releases with 7.
            Integer sysBookId = SystemManager.getInstance().getBookId(bookName);
            Integer audioId = SystemManager.getInstance().getAudioId(bookName);
            DocSysLog.logSystem(TAG + "->destroyInfos find book id:" + sysBookId + ";audioId:" + audioId + ";etcb bookId:" + bookId + ";book:" + bookName);
            cartoonManager.release(sysBookId == null ? bookId : sysBookId, audioId, bookName);
        }
    }

    private void releaseBook() {
        // Stops only the first page's audio download, then clears the static book state whatever
        // the entity held.
        if (cartoonBookEntity != null && cartoonBookEntity.getPageInfo() != null && cartoonBookEntity.getPageInfo().size() > 0) {
            CartoonManager mCartoonDownloadManager = CartoonManager.getTAInstance(getContext());
            if (mCartoonDownloadManager != null) {
                //取消本书第一页音频的下载
                mCartoonDownloadManager.downloadStop(cartoonBookEntity.getPageInfo().get(0).getAudio());
            }
        }
        bookName = null;
        cartoonBookEntity = null;
    }


    /**
     * Needs a non-null book and the play_cartoon state; otherwise it returns without downloading.
     */
    public static void initCheckModeNetwork(String feaPath, CartoonBookEntity cartoonBookEntity) {
        if (cartoonBookEntity == null) {
            Log.d(TAG, "cartoonBookEntity is null......");
            return;
        }
        Log.d(TAG, "initCheckMode network,feaPath:" + feaPath + ",bookName:" + cartoonBookEntity.getTitle());
        if (CameraController.getInstance().getStatus() != AppState.play_cartoon) {
            Log.d(TAG, "cur status  is not play cartoon ...");
            return;
        }
        // The book's title is overwritten with the first argument before the download, so the
        // download uses that name.
        cartoonBookEntity.setTitle(feaPath);
        CameraHelper.downloadCartoon(cartoonBookEntity, cartoonBookEntity.getVersion(), cartoonBookEntity.getEtcbUrl(), CameraController.getInstance().getChecking());
        if (CameraController.getInstance().getCameraFragment() != null) {
            // The mode follows the store's download flag: check_donwload when the flag is set,
            // check_reading otherwise.
            CameraController.getInstance().getCameraFragment().initMode(CoreServices.getStore().isDownloadMode() ? CameraFragment.HandleMode.check_donwload : CameraFragment.HandleMode.check_reading);
        }

    }

    public static void useDownloadMode(String bookName) {
        // With no network it posts error 10016, plays the wifi-failed prompt with its callback,
        // and returns.
        if (!NetworkMonitor.getInstance().isNetworkAvailable(CoreServices.getStore().getContext())) {//不可用
            DocImageLog.logPrint("useDownloadMode , isNetWork is false");
            //网络不可用
            CallbackDispatcher.postError(10016);
            RingPlayer.getInstance().playRingWithListenerReset(ReadingPrompt.L_INIT_WIFI_FAILED, new WifiFailedCallback(), true);
            return;
        }

        if (bookName == null) {
            Log.d(TAG, "cartoonBookEntity is null......");
            return;
        }

        Log.d(TAG, "initCheckMode network,bookName:" + bookName);
        if (CameraController.getInstance().getCameraFragment() != null) {
            // The mode switches to download before the local book is loaded, so it stays switched
            // even if loading returns null below.
            CameraController.getInstance().getCameraFragment().initMode(CameraFragment.HandleMode.check_donwload);
        }

        CartoonBookEntity cartoonBookEntity = CartoonBookManager.loadBookFromSdcard(bookName);
        if (cartoonBookEntity == null) {
            DocImageLog.logPrint("beginDownloadCartoonAudio ,bookName 's local etcb is null ...");
            return;
        }
        cartoonBookEntity.setTitle(bookName);
        // The status posts need a first page, and progress starts at 0. The audio download below
        // starts for any book that loaded.
        if (cartoonBookEntity.getPageInfo() != null && cartoonBookEntity.getPageInfo().size() > 0) {
            CallbackDispatcher.postStatus(10022);
            CallbackDispatcher.postStatusDetail(30002, bookName, cartoonBookEntity.getPageInfo().get(0).getPic(), cartoonBookEntity.getBookId());
            CallbackDispatcher.postStatus(30003);
            CallbackDispatcher.postProgress(0, bookName);
        }
        CartoonManager.getTAInstance(CoreServices.getStore().getContext()).beginDownloadCartoonAudio(cartoonBookEntity, bookName);


    }

    public int getCurrentPage() {
        // The result is one-based: a manager at page index 0 reports 1. It is -1 when there is no
        // manager or no base manager.
        return (cartoonManager != null && cartoonManager.getBaseManager() != null) ? cartoonManager.getBaseManager().getPageIndex() + 1 : -1;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * With no fragment this returns true, treating reading as already left.
     */
    public static boolean isExitToHome() {
        if (instance != null) {
            return instance.isExiting();
        }
        Log.e(TAG, "exitToHome : ins is null....");
        return true;
    }

    private boolean isExiting() {
        return exiting;
    }

    public static void exitToHome(PopupType reason) {
        if (instance != null) {
            instance.exit(reason);
        } else {
            Log.e(TAG, "exitToHome : ins is null....");
        }
    }

    public static void pauseBook() {
        if (instance != null) {
            instance.onDataReady();
        } else {
            Log.e(TAG, "pauseBook : ins is null....");
        }
    }

    /**
     * @return 返回阅读时长，单位：秒
     */
    public static int getReadDuration() {
        // Returns whole seconds since reading began, truncated: a start 90,500 ms ago gives 90. No
        // start (0) gives -1.
        return lastReadTimeMillis > 0 ? (int) (System.currentTimeMillis() - lastReadTimeMillis) / 1000 : -1;
    }

    /**
     * Runs once per reading; later calls only log until startReading clears exiting.
     */
    private void exit(PopupType reason) {
        if (exiting) {
            Log.d(TAG, "is exiting...");
            return;
        }
        logInfo("exit ... " + reason);
        exiting = true;
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
            logInfo("stop media player");
        } else {
            logInfo("no need stop media player");
        }
        RingPlayer.getInstance().interruptRing();
        ReadingPrompt prompt = null;
        // Only the close reason plays the last-page prompt; any other reason tears down at once.
        switch (reason) {
            case close:
                prompt = ReadingPrompt.L_READ_CONTENT_LASTPAGE;//读完了
                break;
            default:
                break;
        }
        // Teardown: log the lifecycle event, then reset and release the camera.
        PlaybackEndListener callback = new PlaybackEndListener() {
            @Override
            public void onEnd() {
                logInfo("leavePopupClick  swipePage  exitToHome");
                DocSysLog.logLifeCycle(CoreServices.getStore().getDeviceId(), CoreServices.getStore().getAppId(), "Phone", CoreServices.getStore().getCurrentPhoneName(), 1);
                CameraController.getInstance().stopCameraAndReset(false);
                CameraController.getInstance().releaseCamera();
            }
        };
        // With a prompt, teardown waits until the prompt finishes; otherwise onEnd is called
        // directly, before exit returns.
        if (prompt != null) {
            RingPlayer.getInstance().playRingWithListenerReset(prompt, callback, true);
        } else {
            callback.onEnd();
        }
    }

    /**
     * Writes each message to both the debug log and the system document log.
     */
    final void logInfo(String message) {
        Log.d(TAG, "" + message);
        DocSysLog.logSystem(TAG + " " + message);
    }

}
