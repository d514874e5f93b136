/*
 * Gives the book list one shared logger tagged "BookList", created lazily and switched on in the
 * private constructor; log writes at verbose level and logDebug writes at info level.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.booklist;

import com.fenvonor.robot.app.util.TaggedLogger;

public class BookListLogger {

	public static BookListLogger instance;
	public static String TAG = "BookList";

	public static BookListLogger getInstance() {
		// The instance is created on first use, not when the class loads.
		if (instance == null) {
			instance = new BookListLogger();
		}
		return instance;
	}

	private BookListLogger() {
		getLogger();
		setLoggable(true);
	}

	private TaggedLogger logger;

	private TaggedLogger getLogger() {
		if (logger == null) {
			logger = new TaggedLogger(TAG);
		}
		return logger;
	}

	private void setLoggable(boolean loggable) {
		getLogger().setEnabled(loggable);
	}

	public void log(String s) {
		getLogger().verbose(s);
	}

	public void logDebug(String s) {
		getLogger().info(s);
	}
}
