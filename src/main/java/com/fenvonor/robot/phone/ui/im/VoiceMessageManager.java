/*
 * Wraps the shared RecordManager for voice chat. init wires the recorder's cache directory and
 * listener, startRecord attaches a RecordHandler and begins capture, and the other calls release
 * or stop the recorder. When the recorder reports a finished file, its duration is measured and
 * IMAgent sends it to the engine's group with a VoiceSendCallback, which reads this manager's
 * context and groupInfo. Status reaches the UI as empty handler messages, and toasts are posted to
 * the main thread.
 */
package com.fenvonor.robot.phone.ui.im;

import android.content.Context;
import android.os.Environment;

import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.inf.MessageSendCallback;
import com.fenvonor.recorder.RecordError;
import com.fenvonor.recorder.RecordListener;
import com.fenvonor.recorder.RecordManager;
import com.fenvonor.robot.app.appbean.teacher.MyClassResult.Recommond;
import com.fenvonor.robot.app.util.AudioDurationUtils;
import com.fenvonor.robot.phone.core.ServiceLocator;

import java.io.File;

public class VoiceMessageManager implements RecordListener {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static VoiceMessageManager _INSTANCE;
    private static final String voiceDir;
    private RecordManager recorder;
    private RecordHandler handler;
    Context context;
    Recommond groupInfo;

    static {
        // Recordings are cached in a fixed folder under external storage.
        voiceDir = Environment.getExternalStorageDirectory() + File.separator + "LannezoIMMsg";
    }

    public static VoiceMessageManager getInstance() {
        if (_INSTANCE == null) {
            _INSTANCE = new VoiceMessageManager();
        }
        return _INSTANCE;
    }

    /**
     * Must run before the other methods, because recorder stays null until here. Later calls
     * replace the handler, context and group that the callbacks read.
     */
    public void init(Context context, RecordHandler handler, Recommond groupInfo) {
        this.handler = handler;
        this.context = context;
        recorder = RecordManager.getInstance();
        recorder.setCacheDir(voiceDir);
        this.groupInfo = groupInfo;
        recorder.setListener(this);
    }

    public void cancelRecord() {
        recorder.sendVolumeMessage();
    }

    public void startRecord(RecordHandler handler) {
        // The handler passed here goes to the recorder and is separate from the one stored by
        // init.
        recorder.setHandler(handler, 200L, 3);
        recorder.startRecording();
    }

    public void release() {
        recorder.releaseHandler();
        recorder.discardRecording();
    }

    public void playMessage(long time) {
        notifyStart();
        recorder.releaseHandler();
        recorder.saveRecording(String.valueOf(time));
    }

    public void stopRecord() {
        recorder.releaseHandler();
        recorder.removeListener();
        recorder.cancel();
    }

    @Override
    public void onError(final String info) {
        notifyFail();
        ImLogger.getInstance().info("Record " + info + "Fail");
        showToast("录音失败");
    }

    @Override
    public void onStateChanged(RecordError recordError) {
        ImLogger.getInstance().warn("AudioManager: StateChanged:" + recordError);
    }

    @Override
    public void onRecordFinished(final String path) {
        final int duration = AudioDurationUtils.getAudioDuration(path);
        ImLogger.getInstance().warn("Duration :" + duration + "\tpath :" + path);

        MessageSendCallback callback = new VoiceSendCallback(this, path, duration);
        IMAgent.getAgent().createVoiceMsg(true, path, duration, ServiceLocator.getEngine().getGroupId(), callback);
    }

    private void runOnUi(Runnable runnable) {
        ServiceLocator.getEngine().postToMain(runnable);
    }

    private void showToast(String info) {
        runOnUi(new ToastTask(this, info));
    }

    /**
     * Codes 7 and 8 are for the RecordHandler to interpret. Only the handler from init receives
     * them, and nothing is sent while it is null.
     */
    private void notifyStart() {
        if (handler != null) {
            handler.sendEmptyMessage(7);
        }
    }

    final void notifyFail() {
        if (handler != null) {
            handler.sendEmptyMessage(8);
        }
    }
}
