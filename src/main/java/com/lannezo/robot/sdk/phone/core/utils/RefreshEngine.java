/*
 * Repeats a Runnable every intervalMillis on the main thread, using the view id as the Message
 * what; RefreshHandler runs the task and posts it again while runningMap marks that id as running.
 * Each engine holds one task and one id at a time.
 */
package com.lannezo.robot.sdk.phone.core.utils;

import android.content.Context;
import android.os.Handler;

import com.lannezo.robot.utils.Log;

import java.util.HashMap;

public class RefreshEngine {
	private Context context;
	private long intervalMillis;
	Handler handler;
	Runnable task;
	int currentId;

	public RefreshEngine(Context context, long intervalMillis) {
		this.context = context;
		this.intervalMillis = intervalMillis;
		handler = new RefreshHandler(this,
				this.context.getMainLooper(), intervalMillis);

	}

	
	public void start(Runnable task, int viewId) {
		Log.d("RefreshEngin", "start refresh " + viewId);
		this.currentId = viewId;
		this.task = task;
		// Clears pending messages for this id, so starting twice does not double the rate;
		// messages for earlier ids stay queued, but the handler ignores them.
		cancel(viewId);
		handler.sendEmptyMessageDelayed(viewId, intervalMillis);
		runningMap.put(viewId, true);
	}

	/**
	 * Static, so all engines share it and cancelAll walks the ids started by any of them.
	 */
	static HashMap<Integer, Boolean> runningMap = new HashMap<Integer, Boolean>();

	public void cancel(int viewId) {
		Log.d("RefreshEngin", "releaseed " + viewId);
		handler.removeMessages(viewId);
		runningMap.put(viewId, false);
	}

	public void cancelAll() {
		for (int key : runningMap.keySet()) {
			cancel(key);
		}
		Log.d("RefreshEngin", "released all");
	}
}
