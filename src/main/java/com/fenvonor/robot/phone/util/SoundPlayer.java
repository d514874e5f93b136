/*
 * Wraps one Android MediaPlayer in a single shared instance and records its lifecycle in a
 * PlayerState field that most public calls check before touching the player. Callers may set a
 * source (asset descriptor, file descriptor or path/URL) and then call play, which prepares
 * asynchronously. onPrepared starts playback and fires the ready callbacks, and onCompletion sets
 * the state back to stoping. The static playRing and stopRing methods drive a separate MediaPlayer
 * for resource sounds, while loadSound and playSound use a SoundPool with its own id mapping. The
 * static context set by init or getInstance must be in place before playRing or loadSound.
 */
package com.fenvonor.robot.phone.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.debug.DocMediaLog;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;

public class SoundPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener{
	private MediaPlayer player;
	/**
	 * Starting at stoping means the first play call creates the player and resets it. It then sets
	 * the source, calls prepareAsync and moves to reparing.
	 */
	private PlayerState state = PlayerState.stoping;
	private CompletionCallback completionCallback;
	private EndCallback endCallback;
	private BufferingCallback bufferingCallback;
	private ErrorCallback errorCallback;
	private ReadyCallback readyCallback;
	private static PreparedCallback preparedCallback;
	static PreparedCallback ringPreparedCallback;
	/**
	 * Holds the last position read, so getCurrentPosition can still return it if the query throws.
	 */
	private int position = 0;
	/**
	 * If a descriptor is set it wins over the path or URL argument, with fileDescriptor checked
	 * before assetFileDescriptor; stop and release clear both.
	 */
	private FileDescriptor fileDescriptor;
	private AssetFileDescriptor assetFileDescriptor;
	private StateListener stateListener;
	private static Context context;
	private static MediaPlayer ringPlayer;
	private SoundPool soundPool;
	private HashMap<Integer,Integer> soundIdMap;
	private static SoundPlayer instance = new SoundPlayer();

	/**
	 * Replaces the static context used by playRing and loadSound, and returns the same shared
	 * instance every time.
	 */
	public static SoundPlayer init(Context context) {
		SoundPlayer.context = context;
		return instance;
	}

	public static SoundPlayer getInstance(Context context) {
		instance = SoundPlayer.init(context);
		return instance;
	}

	private SoundPlayer() {
	}

	public PlayerState getState() {
		return this.state;
	}

	/**
	 * Every state change goes through here, so the listener sees transitions in the order they
	 * happen.
	 */
	public void setState(PlayerState state) {
		Logger.info("MediaTricks", "setCurStatus" + state);
		this.state = state;
		if (stateListener != null) {
			stateListener.onStateChanged(state);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		// Starting inside onPrepared means every successful prepare begins playing at once.
		mediaPlayer.start();
		Logger.info("MediaTricks", "onPrepared  is  ok  will play  " + "now status is  " + getState());
		setState(PlayerState.playing);
		if (readyCallback != null) {
			readyCallback.onReady();
		}
		if(preparedCallback != null){
			preparedCallback.onReady();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		setState(PlayerState.stoping);
		if (completionCallback != null) {
			completionCallback.onComplete();
		}
		// endCallback is nulled after it runs, so it fires for one completion only.
		// completionCallback stays set until release.
		if (endCallback != null) {
			endCallback.onEnd();
			endCallback = null;
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

		if (bufferingCallback != null) {
			bufferingCallback.onBuffering(percent);
		}

	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		if (errorCallback != null) {
			errorCallback.onError(what, extra);
		}
		// Returning false leaves the error unhandled, so MediaPlayer then calls onCompletion,
		// which sets stoping and fires the completion callbacks.
		return false;
	}

	/**
	 * Resets or creates the player and loads the source without preparing it. need_repare makes
	 * the next play call prepareAsync.
	 */
	public void setDataSource(String url) {
		try {
			prepareMediaPlayer(true);
			if (fileDescriptor != null) {
				this.player.setDataSource(fileDescriptor);
			} else if (assetFileDescriptor != null) {
				this.player.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
						assetFileDescriptor.getLength());
			} else {
				this.player.setDataSource(url);
			}

			position = 0;
			setState(PlayerState.need_repare);
		} catch (IOException e) {
			e.printStackTrace();
			setState(PlayerState.error);
			Logger.error("soundtouch", "播放：" + e.getMessage());
			ToastUtil.showError("播放发生问题，当前状态：" + this.getState() + "err：" + e);
		}
	}

	/**
	 * From need_repare, play prepares the loaded source. From pauseing it resumes, and from
	 * reparing or playing it returns without using path. Other states fall through and load a
	 * fresh source.
	 */
	public void play(String path) {
		Logger.info("MediaTricks", "play-->" + this.getState() + " " + path);
		this.prepareMediaPlayer(false);
		try {

			switch (getState()) {
			case need_repare:
				player.prepareAsync();
				setState(PlayerState.reparing);
				return;
			case pauseing:
				player.start();
				setState(PlayerState.playing);
				return;
			case reparing:
				return;
			case playing:
				return;
			default:
				break;
			}

			// error and stoping reset the player back to idle before setDataSource. A released
			// player was already replaced by the call at the top.
			switch (getState()) {
			case error:
				prepareMediaPlayer(true);
				break;
			case stoping:
				prepareMediaPlayer(true);
				break;
			default:
				break;
			}

			if (this.fileDescriptor != null) {
				player.setDataSource(fileDescriptor);
			} else if (assetFileDescriptor != null) {
				this.player.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
						assetFileDescriptor.getLength());
			} else {
				this.player.setDataSource(path);
			}
			player.prepareAsync();
			setState(PlayerState.reparing);
		} catch (Exception e) {
			e.printStackTrace();
			setState(PlayerState.error);
			Logger.error("soundtouch", "播放：" + e.getMessage());
			ToastUtil.showError("播放发生问题，当前状态：" + this.getState() + "err：" + e);
		}
	}

	public void pause() {
		// The isPlaying check makes pause do nothing while the player is still preparing.
		if (player != null && getState() != PlayerState.released && player.isPlaying()) {
			player.pause();
			setState(PlayerState.pauseing);
		}
	}

	/**
	 * Stop keeps the player for reuse. Clearing the descriptors means the next play uses its path
	 * argument unless a new descriptor is set.
	 */
	public void stop() {
		if (player != null && getState() != PlayerState.released) {
			try {
				this.player.stop();
			} catch (IllegalStateException e) {
				Logger.error("MediaTricks", "stop error:" + e);
			}
			setState(PlayerState.stoping);
			assetFileDescriptor = null;
			fileDescriptor = null;
		}

	}

	public void release() {
		if (player != null && getState() != PlayerState.released) {
			setState(PlayerState.released);
			this.player.release();
			this.fileDescriptor = null;
			assetFileDescriptor = null;
		}
		// Runs even when the player is already released. endCallback is not among the fields it
		// clears.
		clearCallbacks();
	}

	public void destroy() {
		this.release();
		// With player null, the next prepareMediaPlayer builds a new MediaPlayer.
		this.player = null;
	}

	public void setCompletionCallback(CompletionCallback completionCallback) {
		this.completionCallback = completionCallback;
	}

	public void setEndCallback(EndCallback endCallback) {
		this.endCallback = endCallback;
	}

	/**
	 * 设置播放是否准备好了的时候的回调
	 * 
	 * @param readyCallback
	 */
	public void setReadyCallback(ReadyCallback readyCallback) {
		this.readyCallback = readyCallback;
	}

	public boolean isPlaying() {
		// Counts reparing as playing, so a pending start already reports as active.
		return getState() == PlayerState.playing || getState() == PlayerState.reparing;

	}

	public void seekTo(int msec) {
		if (player != null && getState() != PlayerState.released) {
			if (getState() == PlayerState.pauseing || getState() == PlayerState.playing
					|| getState() == PlayerState.stoping) {
				try {
					this.player.seekTo(msec);
				} catch (IllegalStateException e) {
					Logger.error("MediaTricks", "seekTo error:" + e);
				}
			} else {
				ToastUtil.showDebug("当前状态：" + getState().toString() + ";不能调整");
			}

		}

	}

	/**
	 * Returns -1 when there is no player, when it is released, or when the state is not paused,
	 * playing or stopped. If the query throws, it returns the previously cached position.
	 */
	public int getCurrentPosition() {
		if (player != null && getState() != PlayerState.released) {
			if (getState() == PlayerState.pauseing || getState() == PlayerState.playing
					|| getState() == PlayerState.stoping) {
				try {
					position = player.getCurrentPosition();
				} catch (Exception e) {
					Logger.error("MediaTricks", e + "");
					e.printStackTrace();
				}

				return position;
			} else {
				ToastUtil.showDebug("当前状态：" + getState().toString() + ";不能获取播放进度");
			}
		}
		return -1;
	}

	public int getDuration() {
		if (player != null && getState() != PlayerState.released) {
			if (getState() == PlayerState.pauseing || getState() == PlayerState.playing
					|| getState() == PlayerState.stoping) {
				return player.getDuration();
			} else {
				ToastUtil.showDebug("当前状态：" + getState() + ";不能获取资源长度");
			}
		}

		return -1;
	}

	/**
	 * 设置共享存储的文件
	 * 
	 * @param assetFileDescriptor
	 */
	public void setAssetFileDescriptor(AssetFileDescriptor assetFileDescriptor) {
		this.assetFileDescriptor = assetFileDescriptor;
	}

	/**
	 * MediaPlayer.create returns an already prepared player, or null on failure, which is only
	 * logged. callback must not be null, because completion calls it without a check after
	 * releasing the player.
	 */
	public static void playRing(int resouceId, final CompletionCallback callback) {

		ringPlayer = MediaPlayer.create(context, resouceId);
		if (ringPlayer == null) {
			DocMediaLog.logPlay("--------playRing error...creat error..." + resouceId);
		} else {
			ringPlayer.start();
			ringPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer player, int what, int extra) {
					ToastUtil.showDebug("ringplayer mediaPlayer error:" + what + ";extra:" + extra);
					return false;
				}
			});
			ringPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer player) {
					if (ringPreparedCallback != null) {
						ringPreparedCallback.onReady();
					}
				}
			});

			ToastUtil.showDebug("ringplayer pre status..." + ringPlayer.isPlaying());

			ringPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer player) {
					player.release();
					callback.onComplete();
				}
			});
		}
	}

	public static void stopRing() {
		try {
			if (ringPlayer != null) {
				ringPlayer.stop();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Logger.error("MediaTricks", "stopRing error:" + e);

		} finally {
			if (ringPlayer != null) {
				ringPlayer.release();
				ringPlayer = null;
			}
		}
	}

	/**
	 * Creates a new player with this object as all four listeners when there is none or it is
	 * released. Otherwise reset, when requested, returns the player to idle so a new data source
	 * can be set.
	 */
	private void prepareMediaPlayer(boolean reset) {
		if (player == null || getState() == PlayerState.released) {
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnCompletionListener(this);
			player.setOnPreparedListener(this);
			player.setOnBufferingUpdateListener(this);
			player.setOnErrorListener(this);
		}else {
			if(reset){
				player.reset();
			}
		}
	}

	private void clearCallbacks() {
		this.completionCallback = null;
		this.bufferingCallback = null;
		this.errorCallback = null;
		this.readyCallback = null;
	}

	public int loadSound(int resouceId){
		initSoundPool();
		// Mapping ids follow load order, so the first load returns 1 and the second 2. This holds
		// as long as the map is never cleared.
		int mappingId = soundIdMap.size() + 1;
		soundIdMap.put(mappingId, soundPool.load(context, resouceId, 1));
		return mappingId;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void initSoundPool() {
		if (soundPool == null) {
			// With maxStreams 1, at most one pooled sound plays at a time.
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			if (soundIdMap != null) {
				soundIdMap.clear();
			} else {
				soundIdMap = new HashMap<>();
			}

		}
	}

	/**
	 * mappingId must come from loadSound; otherwise the pool is null or the map lookup yields
	 * null. loop follows SoundPool: 0 plays once, -1 repeats forever.
	 */
	public void playSound(int mappingId,int loop){
		int res = soundPool.play(soundIdMap.get(mappingId), 0.9f, 0.9f
				, 0, loop, 1);
		Logger.info("MediaTricks", "play: soundid" + soundIdMap.get(mappingId) + " res " +res);
	}
}
