/*
 * Runs on the engine's looper and performs one refresh for each message whose what matches the
 * engine's current id. Example: with 1000 ms, start(task, 7) runs the task about once a second,
 * each delay counted from the end of the previous run, until cancel(7).
 */
package com.lannezo.robot.sdk.phone.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lannezo.robot.utils.Log;

class RefreshHandler extends Handler {
	final RefreshEngine engine;
	final long intervalMillis;

	RefreshHandler(RefreshEngine engine, Looper looper, long intervalMillis) {
		super(looper);
		this.engine = engine;
		this.intervalMillis = intervalMillis;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == engine.currentId) {
			Log.d("RefreshEngin", "refreshed " + engine.currentId);
			engine.task.run();
			// Checked after the task runs, so a cancel made inside the task stops the next run.
			if (RefreshEngine.runningMap.get(engine.currentId)) {
				engine.handler.sendEmptyMessageDelayed(engine.currentId,
						intervalMillis);
			}
		}
	}
}
