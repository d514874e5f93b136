/*
 * A singleton that records a pausable take as a series of MP3 segments. Each start or resume
 * creates an AudioRecorder writing to the next temp segment in the crash folder, and a pause stops
 * it. Save stops the current recorder and hands all segments to a MergeSegmentsTask on its own
 * thread. The state goes from IDLE to RECORDING, moves between RECORDING and PAUSE_RECORDING,
 * becomes FINISHED on save, and returns to IDLE when clearSegments runs after a merge or a
 * discard.
 */
package com.fenvonor.recorder;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordManager {

	private RecordError state = RecordError.IDLE;
	private static RecordManager instance;
	private AudioRecorder recorder;
	private Handler handler;
	/**
	 * The delay before each volume message, used together with messageWhat.
	 */
	private long delayMillis;
	private int messageWhat;
	String cacheDir;
	RecordListener listener;
	/**
	 * Holds the segment paths in recording order, and the merge copies them in that order. The
	 * list is also read and cleared from the merge thread.
	 */
	List<String> segmentPaths = new ArrayList<String>();

	public static RecordManager getInstance() {
		if (instance == null)
			instance = new RecordManager();
		return instance;
	}

	private RecordManager() {
		setCacheDir(null);
	}

	public void cancel() {
		discardRecording();
	}

	public void setListener(RecordListener listener) {
		logDebug("reg:" + listener);
		this.listener = listener;
	}

	public void removeListener() {
		logDebug("unReg:" + listener);
		listener = null;
	}

	public void setHandler(Handler handler, long delayMillis, int what) {
		this.handler = handler;
		this.delayMillis = delayMillis;
		messageWhat = what;
	}

	/**
	 * Removes any pending volume messages with the stored what before the handler is dropped.
	 */
	public void releaseHandler() {
		if (handler != null)
			handler.removeMessages(messageWhat);
		handler = null;
	}

	/**
	 * 
	 * @param cacheFolder
	 *            the cache dir
	 * @return the RecordManager
	 */
	public RecordManager setCacheDir(String cacheFolder) {
		// A null or empty path falls back to the external storage root, and so does a path that is
		// not a directory, such as an existing file. A trailing separator is added so names can be
		// appended.
		if (TextUtils.isEmpty(cacheFolder))
			cacheDir = Constants.sdCardPath + File.separator;
		else {
			File file = new File(cacheFolder);
			if (!file.exists()) {
				file.mkdirs();
			}

			if (file.isDirectory())
				cacheDir = cacheFolder + File.separator;
			else
				cacheDir = Constants.sdCardPath + File.separator;
		}

		// Returns the singleton field, which is this object when it was reached through
		// getInstance.
		return instance;
	}

	/**
	 * Every change notifies the listener synchronously on the calling thread.
	 */
	private void setState(RecordError state) {
		this.state = state;
		if (listener != null)
			listener.onStateChanged(getState());
	}

	public boolean isRecording() {
		return getState() == RecordError.RECORDING;
	}

	public boolean isPaused() {
		return getState() == RecordError.PAUSE_RECORDING;
	}

	private boolean isFinished() {
		return getState() == RecordError.FINISHED;
	}

	private boolean isIdle() {
		return getState() == RecordError.IDLE;
	}

	public RecordError getState() {
		return state;
	}

	/**
	 * For example, which = 2 gives crashFolderPath + "/temp2.mp3".
	 */
	private String segmentPath(int which) {
		return Constants.crashFolderPath + "/" + "temp" + which
				+ ".mp3";
	}

	public synchronized void startRecording() {
		logDebug("start record");
		String outputPath;

		File folder = new File(Constants.crashFolderPath);
		if(!folder.exists())
			folder.mkdirs();
		
		
		if (isIdle()) {
			logDebug("record state :\u3000isIdle\u3000\uff1f" + isIdle());
			setState(RecordError.RECORDING);

			if (segmentPaths != null && segmentPaths.isEmpty()) {
				outputPath = segmentPath(0);
				segmentPaths.add(outputPath);
			} else {
				reportError("录音功能出现问题，请重新启动");
				return;
			}
		} else if (isPaused()) {
			logDebug("record state :\u3000isPausingRecording\u3000\uff1f" + isPaused());
			setState(RecordError.RECORDING);

			if (segmentPaths != null && segmentPaths.isEmpty() == false) {
				// The next index is the current count, so after temp0 and temp1 the resumed
				// segment is temp2.
				outputPath = segmentPath(segmentPaths.size());
				segmentPaths.add(outputPath);
			} else {
				reportError("录音功能出现问题，请重新启动");
				return;
			}
		} else if (isFinished()) {
			reportWarning("上次录制的内容尚未保存，请保存或释放");
			return;
		} else {
			reportWarning("正在录制");
			return;
		}

		recorder = new AudioRecorder(new File(outputPath));
		// Posts a single volume message per call; a new recorder's volume is still 0 at this
		// point.
		sendVolumeMessage();

		try {
			recorder.start();
		} catch (Exception e) {
			reportError("录音开启出现错误");
			e.printStackTrace();
		}

	}

	public void sendVolumeMessage() {
		if (handler != null && recorder != null) {
			Message msg = Message.obtain();
			msg.what = messageWhat;
			msg.obj = recorder.getVolume();
			handler.sendMessageDelayed(msg, delayMillis);
		}
	}

	public void pauseRecording() {
		if (isRecording()) {
			setState(RecordError.PAUSE_RECORDING);

			// The state becomes PAUSE_RECORDING even when there is no recorder.
			if (recorder == null) {
				reportError("Recorder未准备好");
			} else {
				// stop only clears the recording thread's flag; the segment file is finished later
				// on the encoder thread.
				recorder.stop();
				recorder = null;
			}
		} else
			reportWarning("未在录音\t" + getState());
	}

	public synchronized void discardRecording() {
		logDebug("Cancel Record");
		if (isIdle()) {
			reportWarning("cancel 没有录制");
		} else {
			if (recorder != null) {
				recorder.stop();
				recorder = null;
			}
			clearSegments();
		}
	}

	public void saveRecording(String name) {
		if (!isRecording() && !isPaused())
			reportWarning("尚未开始录音");
		else {
			setState(RecordError.FINISHED);
			// The reference is kept so the merge can wait for this recorder after the field is
			// cleared.
			AudioRecorder last = recorder;
			if (recorder != null) {
				recorder.stop();
				recorder = null;
			}
			Thread mergeSegmentsThread = new Thread(
					new MergeSegmentsTask(this, name, last));
			mergeSegmentsThread.setName(name);
			mergeSegmentsThread.start();
		}
	}

	final void notifyError(String where) {
		if (listener != null)
			listener.onError(where);
	}

	/**
	 * Synchronized on the manager, like startRecording and discardRecording, because the merge
	 * thread also calls it.
	 */
	final synchronized void clearSegments() {
		logDebug("cleared");
		for (String path : segmentPaths) {
			File file = new File(path);
			if (file.exists())
				file.delete();
		}
		segmentPaths.clear();
		setState(RecordError.IDLE);
	}

	private Logger getLogger() {
		return Logger.getInstance();
	}

	/**
	 * Errors are logged at info level.
	 */
	protected void reportError(String info) {
		getLogger().logInfo(info);
	}

	protected void reportWarning(String info) {
		getLogger().logWarn(info);
	}

	protected void logDebug(String msg) {
		getLogger().logDebug(msg);
	}

}
