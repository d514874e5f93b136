/*
 * Lazily created singleton that sends IM log lines to one TaggedLogger tagged IM_FUNC, enabled
 * when the singleton is built. Two levels are shifted: info writes at verbose level and warn
 * writes at info level, while debug and error map directly.
 */
package com.fenvonor.robot.phone.ui.im;

import com.fenvonor.robot.app.util.TaggedLogger;

public class ImLogger {
	private static boolean enabled = true;
	private static String TAG = "IM_FUNC";
	private static ImLogger instance;

	public static ImLogger getInstance() {
		if (instance == null) {
			instance = new ImLogger();
		}
		return instance;
	}

	private ImLogger() {
		getLogger();
		setEnabled(true);
	}

	private TaggedLogger logger;

	private TaggedLogger getLogger() {
		if (logger == null) {
			logger = new TaggedLogger(TAG);
		}
		return logger;
	}

	private void setEnabled(boolean enabled) {
		getLogger().setEnabled(enabled);
	}

	public void info(String message) {
		getLogger().verbose(message);
	}

	public void debug(String message) {
		getLogger().debug(message);
	}

	public void warn(String message) {
		getLogger().info(message);
	}

	public void error(String message) {
		getLogger().error(message);
	}
}
