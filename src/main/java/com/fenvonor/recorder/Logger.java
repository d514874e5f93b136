/*
 * A lazily created single logger that forwards info, warn and debug messages to LogUtil under one
 * tag. It drops empty messages, and drops all output when disabled.
 */
package com.fenvonor.recorder;

import android.text.TextUtils;

import com.fenvonor.common.util.LogUtil;

class Logger {
	private static Logger instance;
	private boolean enabled = true;
	private String tag = "SoundRecorder";

	private Logger() {

	}

	public static Logger getInstance() {
		if (instance == null)
			instance = new Logger();

		return instance;
	}

	public void logInfo(String msg) {
		// TextUtils.isEmpty treats null and empty alike, so neither is logged.
		if (enabled && !TextUtils.isEmpty(msg)) {
			LogUtil.i(tag, msg);
		}
	}

	public void logWarn(String msg) {
		if (enabled && !TextUtils.isEmpty(msg)) {
			LogUtil.w(tag, msg);
		}
	}

	public void logDebug(String msg) {
		if (enabled && !TextUtils.isEmpty(msg)) {
			LogUtil.d(tag, msg);
		}
	}

}
