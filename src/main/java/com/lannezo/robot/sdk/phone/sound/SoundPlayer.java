/*
 * Lazily created singleton that plays sound effects through an AudioPlayer and caches the id each
 * sound resource gets when it is loaded. setContext must come before play or getSoundId; until
 * then they only log. The player is obtained on first use, and the id cache is cleared at that
 * point. Construction also creates a SoundHandleEngine wired to a handler that forwards messages
 * to the PlayListener, and creates the wave-sound directory when external storage is mounted.
 */
package com.lannezo.robot.sdk.phone.sound;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.lannezo.robot.sdk.app.doclog.DocMediaLog;
import com.lannezo.robot.sdk.phone.core.utils.AudioPlayer;
import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.sdk.phone.sound.engine.SoundHandleEngine;
import com.lannezo.robot.sdk.phone.wavesound.WaveSoundPaths;
import com.lannezo.robot.utils.Log;

import java.io.File;
import java.util.HashMap;

public class SoundPlayer {
    protected static final String TAG = SoundPlayer.class.getSimpleName();
    private static SoundPlayer instance;
    private Context context;
    private SoundHandleEngine engine;
    private HashMap<Integer, Integer> soundIds;
    private AudioPlayer mediaTricks;
    private int volume = 0;
    private int maxVolume = 100;

    public static SoundPlayer getInstance() {
        if (instance != null) return instance;

        instance = new SoundPlayer();
        return instance;
    }

    private SoundPlayer() {
        init();
    }

    public SoundPlayer setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * 初始化声音处理引擎
     */
    private void init() {
        // Field initializers run before the constructor body, so handler is already set when it is
        // passed here.
        engine = new SoundHandleEngine(handler);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(WaveSoundPaths.waveSoundPath);
            if (!file.isDirectory()) {
                file.mkdir();
            }
        } else {
            MessageUtil.logDebug("sd卡异常！");
        }

    }

    /**
     * 播放音频
     */
    public void play(int soundId) {
        if (soundIds == null) {
            soundIds = new HashMap<>();
        }

        if (context == null) {
            log("sound::未初始化音效模块。。。");
        } else {
            if (mediaTricks == null) {
                log("MediaTricks initSecondMediaTricks...");
                mediaTricks = AudioPlayer.getOrInit(context);
                // The id cache is cleared whenever a player is newly obtained.
                soundIds.clear();
            }
            int id = getSoundId(soundId);
            try {
                // Plays at the current volume, which starts at 0.
                mediaTricks.playSound(id, getVolume());
                log("play sound:" + soundId + ";id:" + id);
            } catch (Exception e) {
                e.printStackTrace();
                log("sound : play error..." + e);
            }
        }
    }

    private static void log(String msg) {
        Log.d(TAG, "lm:" + msg);
        DocMediaLog.logPlay(msg);
    }

    /**
     * Notified by the handler; when it is null, messages are only logged.
     */
    PlayListener callback;
    /**
     * The no-argument Handler binds to the looper of the thread that first creates the
     * SoundPlayer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (callback != null) {
                callback.onPlay();
            } else {
                MessageUtil.logDebug("播放监听异常！");
            }
        }
    };

    public int getVolume() {
        return volume;
    }

    /**
     * 预加载音频
     */
    public int getSoundId(int soundId) {
        // Returns -1 when no context is set. A cached non-negative id is reused; a missing or
        // negative entry triggers a load, and its result is cached. For example, the first request
        // for resource 7 loads it, and the next request returns the stored id.
        int id = -1;
        if (soundIds == null) {
            soundIds = new HashMap<>();
        }
        if (context == null) {
            log("readyFor::未初始化音效模块。。。");
        } else {
            if (mediaTricks == null) {
                mediaTricks = AudioPlayer.getOrInit(context);
                soundIds.clear();
            }
            if (soundIds.get(soundId) != null)
                id = soundIds.get(soundId).intValue();
            if (id < 0) {
                id = mediaTricks.loadSound(soundId);
                soundIds.put(soundId, id);
            }
        }
        return id;
    }
}
