/*
 * Static logging front end over android.util.Log that drops every message while the silent flag is
 * set or the message is null or empty. The flag starts true, so nothing is written until
 * setDebugMode or setEnabled clears it. Every short or alternate name forwards to one of six level
 * methods.
 */
package com.fenvonor.base.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class Logger {

	/**
	 * Starts true, so every level method stays quiet until setDebugMode has run.
	 */
	private static boolean silent = true;
	private static String keyFilePath = "/sdcard/LanneZo_kEy";

	/**
	 * Logging ends up on when isDebug is false, and on when it is true only if the key file
	 * exists; for example, true with no file leaves silent true and drops all output.
	 */
	public static void setDebugMode(boolean isDebug) {
		File keyFile = new File(keyFilePath);
		silent = isDebug;
		if (isDebug && keyFile.exists()) {
			silent = false;
		}

		// Written straight to Log.e, so the resulting flag is logged even when silent is true.
		Log.e("J.Doe", silent + "");
	}

	public static void logError(String tag, String message) {
		if (!silent) {
			// TextUtils.isEmpty is true for null as well as the empty string, so a null message is
			// skipped rather than passed to Log.
			if (!TextUtils.isEmpty(message))
				Log.e(tag, message);
		}
	}

	/**
	 * Same checks as logError, but the throwable itself is not checked.
	 */
	public static void logThrowable(String tag, String message, Throwable ex) {
		if (!silent) {
			if (!TextUtils.isEmpty(message))
				Log.e(tag, message, ex);
		}
	}

	public static void logWarn(String tag, String message) {
		if (!silent) {
			if (!TextUtils.isEmpty(message))
				Log.w(tag, message);
		}
	}

	public static void logDebug(String tag, String message) {
		if (!silent) {
			if (!TextUtils.isEmpty(message))
				Log.d(tag, message);
		}

	}

	public static void logInfo(String tag, String message) {
		if (!silent) {
			if (!TextUtils.isEmpty(message))
				Log.i(tag, message);
		}

	}

	/**
	 * Passes its argument through unchanged, so setEnabled(true) behaves exactly like
	 * setDebugMode(true).
	 */
	public static void setEnabled(boolean isRelease) {
		setDebugMode(isRelease);
	}

	public static void verbose(String tag, String message) {
		if (!silent) {
			if (!TextUtils.isEmpty(message))
				Log.v(tag, message);
		}
	}

	public static void v(String tag, String message) {
		verbose(tag, message);
	}

	public static void debug(String tag, String message) {
		logDebug(tag, message);
	}

	public static void d(String tag, String message) {
		logDebug(tag, message);
	}

	public static void log(String tag, String message) {
		logDebug(tag, message);
	}

	public static void info(String tag, String message) {
		logInfo(tag, message);
	}

	public static void i(String tag, String message) {
		logInfo(tag, message);
	}

	public static void warn(String tag, String message) {
		logWarn(tag, message);
	}

	public static void w(String tag, String message) {
		logWarn(tag, message);
	}

	public static void error(String tag, String message) {
		logError(tag, message);
	}

	public static void e(String tag, String message) {
		logError(tag, message);
	}

	/**
	 * Three-argument overload of error that attaches the throwable's stack trace through
	 * logThrowable.
	 */
	public static void error(String tag, String message, Throwable ex) {
		logThrowable(tag, message, ex);
	}
}
