// Stand-in for the app's missing logging module com.logging.android: a logger that prints through
// android.util.Log.
package com.logging.android.log;

import android.util.Log;

public class AppLogger {
    public static final AppLogger instance = new AppLogger();

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }
}
