/*
 * Wraps one Android MediaPlayer behind a shared instance and a PlayerState machine, and adds a
 * separate static ring player and a SoundPool for short sounds. A source is set with setSource or
 * setAssetSource, and then play() moves the state on: need_repare leads to prepareAsync and
 * reparing, the onPrepared callback starts playback and sets playing, and onCompletion returns the
 * state to stoping. Every state change goes through setStatus, which tells the StateListener. Ring
 * playback and sound loading read the static appContext, so init, getOrInit or createNew must have
 * run first.
 */
package com.lannezo.robot.sdk.phone.core.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.SoundPool;
import android.os.Build;
import android.text.TextUtils;

import com.lannezo.robot.sdk.app.doclog.DocMediaLog;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;
import com.lannezo.robot.utils.Log;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;

//音频播放逻辑
public class AudioPlayer implements OnBufferingUpdateListener, OnCompletionListener, OnErrorListener, OnPreparedListener {
    /**
     * Shared by all instances; each init or createNew call replaces it.
     */
    private static Context appContext;
    // 单例
    private static AudioPlayer instance = new AudioPlayer();
    private MediaPlayer mediaPlayer;
    /**
     * Static and package-visible, so one ring callback serves every instance; it is set by
     * setRingPreparedListener.
     */
    static PlayerReadyListener ringPreparedListener = null;
    private static PlayerReadyListener globalPreparedListener = null;
    private PlaybackEndListener endListener;
    private BufferListener bufferListener;
    private PlayerErrorListener errorListener;
    private StartListener startListener;
    private StateListener stateListener;
    /**
     * Starts as stoping, so the first play() resets the player and loads the path it is given.
     */
    private PlayerState status = PlayerState.stoping;
    private static MediaPlayer ringPlayer;
    /**
     * Checked before assetFileDescriptor and the path whenever a data source is set; stop and
     * release clear it.
     */
    private FileDescriptor fileDescriptor;
    private int currentPosition = 0;
    private CompletionListener completionListener;
    private AssetFileDescriptor assetFileDescriptor;

    /**
     * ----------------------SoundPool--------------------------
     */
    private SoundPool soundPool;
    /**
     * Maps the 1-based index returned by loadSound to the SoundPool sample id.
     */
    private HashMap<Integer, Integer> soundIdMap;

    /**
     * 初始化播放器
     */
    public static AudioPlayer init(Context context) {
        // Only stores the context; the singleton already exists, so repeated calls return the same
        // object.
        appContext = context;
        return instance;
    }

    public static AudioPlayer getOrInit(Context context) {
        // Re-assigns instance with the value init returns, which is that same object.
        instance = AudioPlayer.init(context);
        return instance;
    }

    /**
     * Gives a separate player with its own MediaPlayer and state, but it still overwrites the
     * shared static appContext and shares the static listeners and ring player.
     */
    public static AudioPlayer createNew(Context context) {
        appContext = context;
        return new AudioPlayer();
    }

    private AudioPlayer() {
    }


    public static void pauseCurrent() {
        if (instance != null) {
            instance.pause();
        }
    }

    /**
     * Also releases the static ring player, which stop() alone leaves running.
     */
    public static void stopAll() {
        if (instance != null) {
            instance.stop();
        }
        stopRing();
    }

    /**
     * 获得一个实例
     */
    public static AudioPlayer getInstance() {
        return instance;
    }


    public PlayerState getStatus() {
        return status;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Every state change passes here, so the StateListener is called synchronously with the new
     * state, even when it equals the old one.
     */
    public void setStatus(PlayerState status) {
        Log.d("MediaTricks", "setCurStatus" + status);
        this.status = status;
        if (stateListener != null) {
            stateListener.onStatusChanged(this.status);
        }
    }

    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // endListener stays registered for later tracks, while completionListener is one-shot and
        // is cleared after it fires.
        setStatus(PlayerState.stoping);
        if (endListener != null) {
            endListener.onEnd();
        }
        if (completionListener != null) {
            completionListener.onCompleted();
            completionListener = null;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (bufferListener != null) {
            bufferListener.onBuffer(percent);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (errorListener != null) {
            errorListener.onPlayerError(what, extra);
        }
        // Returning false tells MediaPlayer the error was not handled, so it then calls
        // onCompletion, which sets stoping and fires the end listeners.
        return false;
    }


    /**
     * 设置播放链接
     *
     * @param path
     */
    public void setSource(String path) {
        // Only loads the source; nothing plays until play() sees need_repare and calls
        // prepareAsync. Only IOException is caught here.
        try {
            // An empty path returns with no change, even when a descriptor source is waiting to be
            // used.
            if (TextUtils.isEmpty(path)) {
                return;
            }

            String source = path;

            // force resets an existing player to the idle state, where setDataSource is allowed
            // again.
            ensurePlayer(true);
            // Priority is fileDescriptor, then assetFileDescriptor, then the path string.
            if (fileDescriptor != null) {
                mediaPlayer.setDataSource(fileDescriptor);
            } else {
                if (assetFileDescriptor != null) {
                    mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                } else {
                    mediaPlayer.setDataSource(source);
                }
            }
            // A failed getPosition read on the new track then reports 0 instead of the old track's
            // position.
            currentPosition = 0;
            // Marks the player as loaded but unprepared, so the next play() only calls
            // prepareAsync.
            setStatus(PlayerState.need_repare);
        } catch (IOException e) {
            e.printStackTrace();
            setStatus(PlayerState.error);
            android.util.Log.e("soundtouch", "播放：" + e.getMessage() + "     url==" + path);
            MessageUtil.showMessage("播放发生问题，当前状态：" + getStatus() + "err：" + e);
        }
    }


    /**
     * 播放
     */
    public void play(String path) {
        android.util.Log.e("MediaTricks", "play-->" + getStatus() + " " + path);
        // Creates the player if it is missing or released, without resetting an existing one, so
        // the switch below can act on the current state.
        ensurePlayer(false);
        try {
            // Example: after setSource("a") the state is need_repare, so play("b") prepares "a"
            // and ignores "b"; from stoping or error, play("b") resets the player and loads "b".
            // While reparing or playing the call does nothing, and from pauseing it resumes.
            switch (getStatus()) {
                case error:
                case stoping:
                    ensurePlayer(true);
                    break;
                case pauseing:
                    mediaPlayer.start();
                    setStatus(PlayerState.playing);
                    return;
                case reparing:
                case playing:
                    return;
                case need_repare:
                    mediaPlayer.prepareAsync();
                    setStatus(PlayerState.reparing);
                    return;
            }
            // Reached from error and stoping after a reset, and without a reset from the states
            // the switch does not list (stop, start, released).
            if (fileDescriptor != null) {
                mediaPlayer.setDataSource(fileDescriptor);
            } else {
                if (assetFileDescriptor != null) {
                    mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                } else {
                    mediaPlayer.setDataSource(path);
                }
            }
            // Asynchronous: onPrepared starts playback later, and until then isPlaying reports
            // true because the state is reparing.
            mediaPlayer.prepareAsync();
            setStatus(PlayerState.reparing);
        } catch (Exception e) {
            // Any failure leaves the state at error, and from there the next play() resets the
            // player and retries with its path.
            e.printStackTrace();
            setStatus(PlayerState.error);
            android.util.Log.e("soundtouch", "播放：" + e.getMessage());
            MessageUtil.showMessage("播放发生问题，当前状态：" + getStatus() + "err：" + e);
        }
    }


    /**
     * 暂停
     */
    public void pause() {
        if (mediaPlayer != null) {
            if (getStatus() == PlayerState.released) {
                return;
            }
            // Only a running player is paused; during reparing this does nothing, so onPrepared
            // still starts playback.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                setStatus(PlayerState.pauseing);
            }
        }
    }


    /**
     * 停止播放
     */
    public void stop() {
        try {
            // Releases and drops the player and both descriptors, so the next play() builds a
            // fresh MediaPlayer and needs a path or a new source.
            if (mediaPlayer != null) {
                // In the released state the player is neither stopped nor dropped, and the
                // reference is kept.
                if (getStatus() == PlayerState.released) {
                    return;
                }
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                setStatus(PlayerState.stoping);
                assetFileDescriptor = null;
                fileDescriptor = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void release() {
        try {
            // Sets released before releasing, so ensurePlayer later replaces the player; unlike
            // stop and releaseAll, this keeps the reference.
            if (mediaPlayer != null && getStatus() != PlayerState.released) {
                setStatus(PlayerState.released);
                mediaPlayer.release();
                fileDescriptor = null;
                assetFileDescriptor = null;
            }
            // The SoundPool is freed too; the next loadSound builds a new pool and clears the old
            // sample ids.
            if (soundPool != null) {
                soundPool.release();
                soundPool = null;
            }
            // 清除所有监听器
            clearListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseAll() {
        release();
        // With the reference gone, the mediaPlayer != null checks in pause, seekTo, getPosition
        // and setVolume do nothing.
        mediaPlayer = null;
    }

    /**
     * 设置播放结束监听
     *
     * @param listener
     */
    public void setEndListener(PlaybackEndListener listener) {
        this.endListener = listener;
    }


    public void setErrorListener(PlayerErrorListener listener) {
        this.errorListener = listener;
    }


    /**
     * 设置播放开始监听
     *
     * @param listener
     */
    public void setStartListener(StartListener listener) {
        this.startListener = listener;
    }


    public boolean isPlaying() {
        // reparing counts as playing, so callers treat a track that is still preparing as busy.
        if (getStatus() == PlayerState.playing || getStatus() == PlayerState.reparing) {
            return true;
        }
        return false;
    }


    /**
     * 设置播放进度
     *
     * @param whereto
     */
    public void seekTo(int whereto) {
        if (mediaPlayer != null) {
            if (getStatus() == PlayerState.released) {
                return;
            }
            // The position is in milliseconds, as MediaPlayer.seekTo takes it; in need_repare,
            // reparing, error, stop or start the call only logs a warning.
            if (getStatus() == PlayerState.pauseing || getStatus() == PlayerState.playing || getStatus() == PlayerState.stoping) {
                mediaPlayer.seekTo(whereto);
                return;
            }
            MessageUtil.logWarning("当前状态：" + getStatus().toString() + ";不能调整");
        }
    }


    /**
     * 获得播放进度
     * -1标识获取异常
     */
    public int getPosition() {
        // Returns the last position read successfully if getCurrentPosition throws; it returns -1
        // without a player, when released, and in states other than pauseing, playing and stoping.
        if (mediaPlayer != null) {

            if (getStatus() == PlayerState.released) {
                return -1;
            }
            if (getStatus() == PlayerState.pauseing || getStatus() == PlayerState.playing || getStatus() == PlayerState.stoping) {
                try {
                    currentPosition = mediaPlayer.getCurrentPosition();
                } catch (Exception e) {
                    Log.e("MediaTricks", e + "");
                    e.printStackTrace();
                }
                return currentPosition;
            }
            MessageUtil.logWarning("当前状态：" + getStatus().toString() + ";不能获取播放进度");
            return -1;
        }
        return -1;
    }


    public void setAssetSource(AssetFileDescriptor fileDescriptor) {
        // Only stores the descriptor; it takes effect at the next setSource, or at a play() that
        // loads a source, and fileDescriptor wins if both are set.
        this.assetFileDescriptor = fileDescriptor;

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Without a live camera screen the prepared track is not started and the state stays
        // reparing, so play() keeps returning early until stop or setSource changes it.
        if (CameraController.getInstance().getCameraFragment() == null || CameraController.getInstance().getCameraFragment().isDestroy) {
            return;
        }
        try {
            mp.start();
            Log.d("MediaTricks", "onPrepared  is  ok  will play  now status is  " + getStatus());
            setStatus(PlayerState.playing);
            if (startListener != null) {
                startListener.onStarted();
            }
            // Static, so the same ready callback fires for the player of every instance.
            if (globalPreparedListener != null) {
                globalPreparedListener.onReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setPreparedListener(PlayerReadyListener preparedListener) {
        globalPreparedListener = preparedListener;
    }

    public static void setRingPreparedListener(PlayerReadyListener preparedListener) {
        ringPreparedListener = preparedListener;
    }

    /**
     * 播放铃声
     */
    public static void playRing(int res, final PlaybackEndListener listener) {
        // A resource id of zero or less counts as an immediate end.
        if (res <= 0) {
            if (listener != null) {
                listener.onEnd();
            }
            return;
        }
        try {
            // Releases any earlier ring first, so only one ring player is in use.
            stopRing();
            // MediaPlayer.create returns a player that is already prepared, so it can be started
            // without prepareAsync.
            ringPlayer = MediaPlayer.create(appContext, res);
            // On this path the listener gets no onEnd.
            if (ringPlayer == null) {
                DocMediaLog.logPlay("--------playRing error...creat error..." + res);
                return;
            }
            // Without a live camera screen the ring is not played: the player is released and the
            // end is reported, so callers waiting on the ring go on.
            if (CameraController.getInstance().getCameraFragment() == null || CameraController.getInstance().getCameraFragment().isDestroy)  {
                ringPlayer.release();
                if (listener != null) {
                    listener.onEnd();
                }
                return;
            }
            ringPlayer.start();
            ringPlayer.setOnErrorListener(new OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    MessageUtil.logWarning("ringplayer mediaPlayer error:" + what + ";extra:" + extra);
                    return false;
                }

            });
            // create has already prepared the player, which is why the ready callback is also
            // called directly just below, right after start.
            ringPlayer.setOnPreparedListener(new OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {

                    if (ringPreparedListener != null) {
                        ringPreparedListener.onReady();
                    }

                }

            });
            if (ringPreparedListener != null) {
                ringPreparedListener.onReady();
            }
            MessageUtil.logWarning("ringplayer pre status..." + ringPlayer.isPlaying());
            // On completion the ring player releases itself before telling the caller.
            ringPlayer.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mp.release();
                    if (listener != null) {
                        listener.onEnd();
                    }
                }
            });

        } catch (Exception e) {
            // Any exception still reports an end, so callers waiting on the ring go on.
            e.printStackTrace();
            if (listener != null) {
                listener.onEnd();
            }
        }
    }

    /**
     * Releases the player without clearing ringPlayer; only IllegalStateException is caught.
     */
    public static void stopRing() {
        try {
            if (ringPlayer != null) {
                ringPlayer.release();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.e("MediaTricks", "stopRing error:" + e);
        }

    }

    private void ensurePlayer(boolean force) {
        try {
            // A released player is replaced as well as a missing one; each new player plays on the
            // music stream and sends its completion, prepared, buffering and error callbacks to
            // this instance.
            if (mediaPlayer == null || getStatus() == PlayerState.released) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnErrorListener(this);
            } else {
                // force resets an existing player to idle and drops its source; play() passes
                // false on its first call, so a paused or prepared player survives.
                if (force) {
                    mediaPlayer.reset();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearListeners() {
        // Clears the end, buffer, error and start listeners; the state listener and
        // completionListener are kept.
        endListener = null;
        bufferListener = null;
        errorListener = null;
        startListener = null;

    }

    public int loadSound(int resId) {
        initSoundPool();
        // The index is the map size plus one, so successive loads give 1, 2, 3. A resId of zero or
        // less stores nothing but still returns an index, and the next load returns that same
        // index: after two loads, loadSound(0) and then loadSound(r) both return 3. SoundPool.load
        // runs asynchronously.
        int index = soundIdMap.size() + 1;
        if (resId > 0) {
            soundIdMap.put(index, soundPool.load(appContext, resId, 1));
        }
        return index;

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initSoundPool() {
        if (soundPool == null) {
            // Plays one stream at a time; the map is cleared because ids from a released pool are
            // no longer valid.
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            if (soundIdMap != null) {
                soundIdMap.clear();
            } else {
                soundIdMap = new HashMap<>();
            }
        }

    }


    public void playSound(int index, int loop) {
        if (soundPool == null || soundIdMap == null) {
            return;

        }
        // Unknown indexes are ignored; loop 0 plays once and -1 loops forever, at 0.9 volume and
        // normal rate. The logged res is the stream id, which is 0 when playback failed.
        if (soundIdMap.get(index) == null) {
            return;
        }
        int res = soundPool.play(soundIdMap.get(index), .9f, .9f, 0, loop, 1);
        Log.d("MediaTricks", "play: soundid" + soundIdMap.get(index) + " res " + res);

    }


}
