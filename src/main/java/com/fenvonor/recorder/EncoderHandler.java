package com.fenvonor.recorder;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the thread weakly so that a queued message does not keep it reachable. Message 1 is the
 * stop request sent by RecordingThread.
 */
class EncoderHandler extends Handler {
	WeakReference<AudioEncoderThread> threadRef;

	public EncoderHandler(AudioEncoderThread target) {
		threadRef = new WeakReference<AudioEncoderThread>(target);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			AudioEncoderThread target = threadRef.get();

			// keep encoding frames until there aren't any left to process
			while (target.encodeFrame() > 0)
				;
			// flush any remaining handler messages
			removeCallbacksAndMessages(null);

			target.flushEncoder();

			// stop this thread's looper
			getLooper().quit();
		}

		super.handleMessage(msg);
	}
}
