/*
 * Lazily created shared logger for the home screen. The single instance wraps a TaggedLogger
 * tagged "HomeLog" that is enabled at construction, and log writes each message at debug level.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.base;

import com.fenvonor.robot.app.util.TaggedLogger;

/**
 * 首页日志
 */

public class HomeLogger {

    public static HomeLogger instance;
    private TaggedLogger logger;
    /**
     * Read only when the logger is first created, so changing it later does not retag that logger.
     */
    public static String TAG = "HomeLog";

    public static HomeLogger getInstance() {
        if (instance == null) {
            instance = new HomeLogger();
        }
        return instance;
    }

    private HomeLogger() {
        getLogger();
        setEnabled(true);
    }

    private TaggedLogger getLogger() {
        if (logger == null) {
            logger = new TaggedLogger(TAG);
        }
        return logger;
    }

    private void setEnabled(boolean enable) {
        getLogger().setEnabled(enable);
    }

    public void log(String msg) {
        getLogger().debug(msg);
    }

}
