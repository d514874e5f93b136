/*
 * Starts book reading through the camera. startReading prepares the feature tasks, begins playback
 * and prunes old cached files. startPlayback sets the controller to reading, picks a camera mode
 * and may query a book by text after a delay. startReadBook silences all audio and starts a
 * read-book session unless local book checking is already running.
 */
package com.lannezo.robot.sdk.phone.ui.control;

import android.text.TextUtils;

import com.lannezo.robot.sdk.ReadBookOption;
import com.lannezo.robot.sdk.app.biz.DIYFmDbManager;
import com.lannezo.robot.sdk.app.state.AppState;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.AudioPlayer;
import com.lannezo.robot.sdk.phone.ui.capture.CameraFragment;
import com.lannezo.robot.sdk.phone.ui.capture.mode.CameraHelper;
import com.lannezo.robot.sdk.phone.ui.reading.ReadingPrompt;
import com.lannezo.robot.sdk.phone.ui.reading.RingPlayer;

import java.io.File;
import com.lannezo.robot.sdk.phone.core.utils.PlayerState;

public class ReadBookLauncher {
    /**
     * Matches 8-4-4-4-12 word characters, such as a UUID. String.matches needs the whole name to
     * fit, so a name with an extension such as ".mp3" is kept.
     */
    static String uuidPattern = "(\\w{8}(-\\w{4}){3}-\\w{12}?)";

    public static void startReading(String text) {
        if (CameraController.getInstance().getCameraFragment() != null) {
            RingPlayer.getInstance();//确保实例已创建
            CameraHelper.initFeaHandleTask();
            CameraHelper.initDIYFeaHandleTask();
            DIYFmDbManager.getInstance().syncMyFMDB(null);
            // "卡片" leads to check_query in useDownloadMode. null leads to check_book and, when
            // text is empty, to the start prompt.
            if (CameraController.getInstance().getChecking()) {
                startPlayback("卡片", text);
            } else {
                startPlayback(null, text);
            }
            // 清除过期的文件缓存
            deleteStaleFiles(ReadBookOption.getAppFilePath(CoreServices.getStore().getContext()));
            deleteStaleFiles(DIYFmDbManager.BASEFILEPATHFENGMIAN);
        }
    }

    /**
     * 删除过期的文件
     */
    static void deleteStaleFiles(String basePath) {
        File sdcard = new File(basePath);
        // listFiles returns null when the path is not a directory or cannot be read, so nothing is
        // deleted.
        File[] files = sdcard.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f.getName().matches(uuidPattern)) {
                    long ts = f.lastModified();
                    // 6 × 3600 × 1000 = 21,600,000 ms. Math.abs means a timestamp more than six
                    // hours in the future is deleted too.
                    if (Math.abs(System.currentTimeMillis() - ts) > 6 * 3600 * 1000) {//6hours
                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * Non-empty text sets play_cartoon and calls queryBook after 1000 ms, but only if the fragment
     * is still added by then. Empty text plays the start prompt only when mode is empty as well.
     * In every case reading is set and useDownloadMode picks the mode. A check error then shows
     * the init failure, which later resets and releases the camera.
     */
    public static void startPlayback(String mode, final String text) {
        if (AudioPlayer.getInstance() != null) {
            AudioPlayer.getInstance().setStatus(PlayerState.start);
        }
        if (!TextUtils.isEmpty(text)) {
            if (CameraController.getInstance().getStatus() != AppState.play_cartoon) {
                CameraController.getInstance().setStatus(AppState.play_cartoon);
            }
            CoreServices.getStore().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CameraController.getInstance().getCameraFragment() != null) {
                        CameraController.getInstance().getCameraFragment().queryBook(text);
                    }
                }
            },1000L);
        } else if (TextUtils.isEmpty(mode)) {
            RingPlayer.getInstance().playRingReset(ReadingPrompt.L_READ_START, true);
        }
        CameraController.getInstance().setReading(true);
        CameraController.getInstance().useDownloadMode(mode);
        if(CameraFragment.isCheckError()){
            //检测出错时,提示相机初始化失败
            CameraController.getInstance().showCameraInitFailed();

        }
    }

    public static void startReadBook() {
        if (CameraController.getInstance().getCameraFragment() == null || CameraController.getInstance().getCameraFragment().isLocalCheckBook()) {
            //已经阅读模式
            return;
        }
        AudioPlayer.stopAll();
        RingPlayer.getInstance().interruptAll();
        // The delay is cancelled here, and useDownloadMode starts it again if the status changes.
        // "读书" with empty text gives check_book with no prompt and no query.
        TaskDelayManager.getInstance().cancelDelay();
        ReadBookLauncher.startPlayback("读书", "");
    }
}
