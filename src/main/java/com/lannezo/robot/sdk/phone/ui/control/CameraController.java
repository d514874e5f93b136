/*
 * Tracks the camera fragment, the app state and several reading flags in one shared controller,
 * and runs fragment transactions for the camera screens. Fragments go onto the back stack through
 * a FragmentManager cached from the attached CameraFragment. removeBackStack pops the top entry
 * and returns the state to idle. Each real change of state restarts the TaskDelayManager delay.
 * Camera modes are pushed to the fragment with initMode, while the mode checks compare the curMode
 * string against HandleMode names. releaseCamera tears everything down on the main thread and
 * clears the static singletons, so the next getInstance builds a fresh controller.
 */
package com.lannezo.robot.sdk.phone.ui.control;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.lannezo.robot.sdk.app.doclog.DocSysLog;
import com.lannezo.robot.sdk.app.state.AppState;
import com.lannezo.robot.sdk.app.utils.CallbackDispatcher;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.CartoonBookEntity;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.task.RequestTask;
import com.lannezo.robot.sdk.phone.core.utils.AudioPlayer;
import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.sdk.phone.ui.capture.CameraFragment;
import com.lannezo.robot.sdk.phone.ui.capture.mode.CameraHelper;
import com.lannezo.robot.sdk.phone.ui.cartoon.CartoonBookFragment;
import com.lannezo.robot.sdk.phone.ui.reading.ReadingPrompt;
import com.lannezo.robot.sdk.phone.ui.reading.RingPlayer;
import com.lannezo.robot.utils.Log;
import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;
import com.lannezo.robot.sdk.phone.core.utils.PlayerState;

public class CameraController {

    static final String TAG = CameraController.class.getSimpleName();
    /**
     * releaseCamera sets this to null and getInstance then creates a new controller, so a
     * reference kept from before still points at the old state.
     */
    public static CameraController instance = new CameraController();
    /**
     * Tag under which showCartoonBook adds the cartoon book fragment and later finds it again.
     */
    public static String cartoonBookTag = "绘本";
    boolean reading;
    CameraFragment cameraFragment;
    private FragmentManager fragmentManager;

    private CameraController() {}

    /**
     * After releaseCamera this returns a new controller with default state: status none, curMode
     * "none", all flags false and no fragment.
     */
    public static CameraController getInstance() {
        if (instance == null) {
            instance = new CameraController();
        }
        return instance;
    }

    public void setCameraFragment(CameraFragment fragment) {
        cameraFragment = fragment;
        // Dropping the cached manager makes the next getFragmentManager read it from the new
        // fragment instead of the previous one.
        fragmentManager = null;
    }

    /**
     * The manager is cached from the attached fragment and reused until a new fragment is set. Until a
     * fragment is attached, this returns null and callers skip their work.
     */
    public FragmentManager getFragmentManager() {
        if (fragmentManager == null) {
            // Only an added fragment has a manager. A null result is not cached, so a later call
            // tries again.
            if (cameraFragment != null && cameraFragment.isAdded()) {
                fragmentManager = cameraFragment.getFragmentManager();
            } else {
                Log.e(TAG, "fragmentManager and mCameraFragment is null ...");
                return null;
            }
        }

        return fragmentManager;
    }

    /**
     * While true, reportEvent posts no progress and startReading passes the "卡片" mode.
     */
    private boolean checking;

    public boolean getChecking() {
        return checking;
    }

    private boolean ready;

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean getReady() {
        return ready;
    }

    public void setChecking(boolean checking) {
        this.checking = checking;
    }

    private boolean fingerMode;

    /**
     * Finger (point) reading was asked for: listen-reading, or openFinger 102/103.
     */
    public void setFingerMode(boolean fingerMode) {
        this.fingerMode = fingerMode;
    }

    /**
     * Starts as none, and showCartoonBook acts only in idle or play_cartoon, so nothing is shown
     * until something such as removeBackStack has set idle.
     */
    private AppState status = AppState.none;

    /**
     * In play_cartoon with a fragment already under cartoonBookTag, that fragment is reused: check
     * mode is reset and updateInfos is called. Otherwise the given fragment is added without a
     * ring. Calls in any other state are ignored.
     */
    public void showCartoonBook(Fragment fragment, int level, String bookName, CartoonBookEntity cartoonBookEntity) {
        if (getStatus() == AppState.idle || getStatus() == AppState.play_cartoon) {
            //用于判断是进入或者重新创建
            if (getStatus() == AppState.play_cartoon) {
                CartoonBookFragment oldFragment = (CartoonBookFragment) findFragment(cartoonBookTag);
                if (oldFragment != null) {//表明是切换
                    Log.d(TAG, "the old cartoon fragment is change .... will update...");
                    CartoonBookFragment.initCheckMode(bookName, cartoonBookEntity);
                    oldFragment.updateInfos();
                    return;
                }
            }
            // Reached in idle, or in play_cartoon when no fragment carries the tag.
            Log.d(TAG, "the old cartoon fragment null .... will new and run ...");
            CartoonBookFragment.initCheckMode(bookName, cartoonBookEntity);
            addFragment(fragment, cartoonBookTag, false);
            // This must come after addFragment, because addFragment calls removeBackStack, which
            // sets the status to idle.
            getInstance().setStatus(AppState.play_cartoon);
        }
    }

    public boolean getReading() {
        return reading;
    }

    public void setReading(boolean reading) {
        this.reading = reading;
    }

    public CameraFragment getCameraFragment() {
        // A fragment that is set but not added counts as none, so callers skip their work.
        return cameraFragment != null && cameraFragment.isAdded() ? cameraFragment : null;
    }


    public void addFragment(Fragment fragment, String tag, boolean isNeedPlayAddRing) {
        addFragment(fragment, tag, isNeedPlayAddRing, false);
    }

    /**
     * With needRemove true the fragment is added even if its tag already exists. The current top
     * entry is popped first, which sets idle and interrupts the ring. The fragment is then added
     * with no container view, as an unnamed back-stack entry. commitAllowingStateLoss stops a
     * commit made after the state is saved from throwing, but that transaction may be lost.
     */
    public void addFragment(Fragment fragment, String tag, boolean isNeedPlayAddRing, boolean needRemove) {
        Log.d(TAG, "addContent:" + tag + ";ring:" + isNeedPlayAddRing + ";fragment:" + fragment);
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            Log.e(TAG, "manager is null ...");
            return;
        }

        if (!needRemove && hasFragment(tag)) return;  //已存在且不需要移除时,不添加

        // The new fragment takes the place of the current top entry rather than stacking above it.
        removeBackStack(isNeedPlayAddRing);

        Log.d(TAG, "add fragment begin:" + tag + "..." + fragment + " " + fragment.getActivity());
        manager.beginTransaction().add(fragment, tag)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    private boolean hasFragment(String tag) {
        //检测该fragmen是否已经add,如果已经add 该 方法no work
        Fragment oldFragment = findFragment(tag);
        if (oldFragment != null) {
            Log.d(TAG, "tag:" + tag + " fragment is not null ... and addContent will return ...");
            return true;
        }
        return false;
    }

    /**
     * Returns null both when there is no manager and when no fragment has the tag.
     */
    public Fragment findFragment(String tag) {
        Fragment fragment;
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            fragment = manager.findFragmentByTag(tag);
        } else {
            return null;
        }
        return fragment;
    }

    /**
     * Last event code passed to reportEvent.
     */
    private int eventCode;

    /**
     * 弹出返回栈顶的Fragment,并置为idle状态
     */
    public void removeBackStack(final boolean isNeedPlayRing) {
        final FragmentManager manager = getFragmentManager();
        Log.d(TAG, "========removeBack: manager" + manager);
        // popBackStack is asynchronous, so the counts and fragments logged right after it may not
        // show the pop yet.
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            Log.d(TAG, "getBackStackEntryCount = " + manager.getBackStackEntryCount());
            Log.d(TAG, "Fragments : " + manager.getFragments().toString());
            Log.d(TAG, "removeBack: popBackStack");
            // The pop can throw IllegalStateException once the state is saved. It is caught so the
            // reset to idle below still runs.
            try {
                manager.popBackStack();
            } catch (IllegalStateException e) {
                Log.e(TAG, "removeBack: IllegalStateException Error");
                e.printStackTrace();
            }
            Log.d(TAG, "removeBack: popBackStack end");
            Log.d(TAG, "Fragments : " + manager.getFragments().toString());
            Log.d(TAG, "getBackStackEntryCount = " + manager.getBackStackEntryCount());
        } else if (manager != null) {
            Log.d(TAG, "getBackStackEntryCount:" + manager.getBackStackEntryCount());
            Log.d("PreReadFragment", "getBackStackEntryCount=" + manager.getBackStackEntryCount());
        }
        Log.d(TAG, "setCurStatus:TaskStatus.idle");
        // Idle is set even when there is no manager or the stack is empty.
        getInstance().setStatus(AppState.idle, isNeedPlayRing);
        RingPlayer.getInstance().interruptRing();//打断声音
    }

    public void resetToIdle() {
        stopCameraAndReset(true);
    }

    /**
     * Order of steps: the camera goes back to pre_check, detection stops, all sound stops, the
     * book download task ends, and only then is the top fragment popped and idle set.
     */
    public void stopCameraAndReset(boolean isNeedPlayRing) {//置回到idl状态
        setCameraPreCheck();
        if (getCameraFragment() != null)
            getCameraFragment().stopCheck();
        RingPlayer.getInstance().interruptAll();
        AudioPlayer.stopAll();
        CameraHelper.useUnReadyBookDownloadTask().end();
        Log.d(TAG, "pressHomeLong 1");
        removeBackStack(isNeedPlayRing);
        Log.d(TAG, "setCurStatus--> idle");
        getInstance().setStatus(AppState.idle);
    }

    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public AppState getStatus() {
        return status;
    }

    public void setStatus(AppState curStatus) {
        Log.d(TAG, "setCurStatus-->" + curStatus);
        setStatus(curStatus, true);
    }

    /**
     * Only a real change updates status and restarts the TaskDelayManager delay. Setting the same
     * state again only logs.
     */
    public void setStatus(AppState curStatus, boolean isNeedPlayRing) {//设置的同时附带其他事件
        if (status == curStatus) {
            Log.d(TAG, "本次要改变的状态与之前相同 :" + status);
        } else {
            Log.d(TAG, status + "  " + isNeedPlayRing);
            status = curStatus;
            TaskDelayManager.getInstance().startDelay();
        }
    }

    /**
     * Posted to the main thread because it destroys the fragment. An exception from posting is
     * only printed. After it runs, the static instances are null, so setCameraFragment must be
     * called again before getFragmentManager returns anything.
     */
    public void releaseCamera() {
        try {
            CoreServices.getStore().runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (AudioPlayer.getInstance() != null) {
                        AudioPlayer.getInstance().setStatus(PlayerState.stop);
                    }
                    if (getCameraFragment() != null) {
                        getCameraFragment().destroyCameraFragment();
                    }
                    RingPlayer.getInstance().interruptAll();
                    AudioPlayer.stopAll();
                    CameraHelper.ins = null;
                    CameraHelper.insCF = null;
                    CameraHelper.insOnlineCI = null;
                    CameraHelper.readyUT = null;
                    CameraHelper.insUT = null;
                    instance = null;
                    RingPlayer.instance = null;
                    TaskDelayManager.instance = null;
                    RequestTask.cancelDownloads();
                    // Posted to the listeners before removeAllCallbacks drops the store's
                    // callbacks.
                    CallbackDispatcher.postStatus(30008);
                    CoreServices.getStore().removeAllCallbacks();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The error is posted at once. When the prompt ends, resetToIdle still uses the fragment
     * before releaseCamera destroys it.
     */
    public void showCameraInitFailed() {
        CallbackDispatcher.postError(10010);
        RingPlayer.getInstance().playRingWithListenerReset(ReadingPrompt.L_INIT_CAMERA_FAILED, new PlaybackEndListener() {
            @Override
            public void onEnd() {
                Log.d("pressHomeLong", "pressHomeLong " + TAG);
                CameraController.getInstance().resetToIdle();
                CameraController.this.releaseCamera();
            }
        }, true);
    }

    /**
     * Sets play_cartoon before picking the mode. Titles "查询" and "卡片" give check_query. Any other
     * title, null included, gives check_book. If there is no fragment, the status still changes
     * and the error goes to DocSysLog.
     */
    public void useDownloadMode(String title) {
        CallbackDispatcher.postStatus(30001);
        Log.d(TAG, "will startCameraCheck ..");
        getInstance().setStatus(AppState.play_cartoon);
        Log.d(TAG, " startCameraCheck .. get fragment");
        CameraFragment cameraFragment = getCameraFragment();
        if (cameraFragment != null) {
            if (TextUtils.equals("查询", title) || TextUtils.equals("卡片", title)) {
                cameraFragment.initMode(CameraFragment.HandleMode.check_query);
            } else {
                cameraFragment.initMode(CameraFragment.HandleMode.check_book);
            }
        } else {
            Log.d(TAG, "找不到该fragment");
            DocSysLog.logError("找不到该fragment");
        }
        MessageUtil.logDebug("开始检测");
    }

    public void setCameraNoneCheck() {
        CameraFragment cameraFragment = getCameraFragment();
        if (cameraFragment != null)
            cameraFragment.initMode(CameraFragment.HandleMode.none_check);
        else
            Log.e(TAG, "cameraFragment is null ...setCameraIdle failed !!! ");
    }

    public void setCameraPreCheck() {
        CameraFragment cameraFragment = getCameraFragment();
        if (cameraFragment != null)
            cameraFragment.initMode(CameraFragment.HandleMode.pre_check);
        else
            Log.e(TAG, "cameraFragment is null ...setCameraIdle failed !!! ");
    }

    /**
     * These checks read curMode, not the mode given to initMode. They match only after setCurMode
     * has stored the enum's name().
     */
    public boolean isCheckBookMode() {
        Log.d(TAG, "isCheckBookMode curMode:" + curMode);
        return CameraFragment.HandleMode.check_book.name().equals(curMode);
    }

    /**
     * True for both reading modes, local or not.
     */
    public boolean isCheckPageMode() {
        Log.d(TAG, "isCheckPageMode: " + curMode);
        return CameraFragment.HandleMode.check_reading_local.name().equals(curMode) || CameraFragment.HandleMode.check_reading.name().equals(curMode);
    }

    public boolean isCheckDownloadMode() {
        Log.d(TAG, "isCheckBookMode curMode:" + curMode);
        return CameraFragment.HandleMode.check_donwload.name().equals(curMode);
    }

    /**
     * 检测是否是用书籍Fea直接匹配的情况
     */
    public boolean isCheckLocalPageMode() {
        Log.d(TAG, "isCheckPageMode: " + curMode);
        return CameraFragment.HandleMode.check_reading_local.name().equals(curMode);
    }

    public void setCurMode(String curMode) {
        this.curMode = curMode;
    }

    private String curMode = "none";

    public String getCurMode() {
        return curMode;
    }

    /**
     * eventCode is stored on every call, but progress is posted only while checking is false.
     */
    public void reportEvent(int event, String s) {
        this.eventCode = event;
        if (!CameraController.getInstance().getChecking()) {
            CallbackDispatcher.postProgress(eventCode, s);
        }
    }
}
