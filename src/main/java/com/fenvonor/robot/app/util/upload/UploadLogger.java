package com.fenvonor.robot.app.util.upload;

import com.fenvonor.robot.app.util.TaggedLogger;

public class UploadLogger {
    public static String tag = "Upload";

    public static UploadLogger _self;

    private TaggedLogger _appLogger;

    /**
     * Created on first use and then shared by every uploader.
     */
    public static UploadLogger getInstance() {
        if (_self == null) {
            _self = new UploadLogger();
        }
        return _self;
    }


    /**
     * The tagged logger is created and enabled here, so callers never need to turn it on.
     */
    private UploadLogger() {
        getAppLogger();
        setEnabled(true);
    }

    private TaggedLogger getAppLogger() {
        if (_appLogger == null) {
            _appLogger = new TaggedLogger(tag);
        }
        return _appLogger;
    }

    private void setEnabled(boolean enabled) {
        getAppLogger().setEnabled(enabled);
    }

    /**
     * Message levels here are fixed per method: error is verbose, failure is debug and info is
     * info.
     */
    public void logError(String message) {
        getAppLogger().verbose(message);
    }

    public void logFailure(String message) {
        getAppLogger().debug(message);
    }

    public void logInfo(String message) {
        getAppLogger().info(message);
    }
}
