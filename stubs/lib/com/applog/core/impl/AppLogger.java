// Stand-in for the app's missing logging module com.applog.core: a logger that prints through
// android.util.Log.
package com.applog.core.impl;

import android.util.Log;

public class AppLogger {
    public static final AppLogger INSTANCE = new AppLogger();

    public void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
