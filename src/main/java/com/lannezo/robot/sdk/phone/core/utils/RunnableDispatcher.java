package com.lannezo.robot.sdk.phone.core.utils;

import android.content.Context;

import com.lannezo.robot.sdk.app.doclog.DocSysLog;

/**
 * Uncaught-exception hook of the SDK's threads: init installs it on the calling thread. When a
 * thread dies, the registered runnable (the camera release) runs first, then the default handler.
 */
public class RunnableDispatcher implements Thread.UncaughtExceptionHandler {
    private static final RunnableDispatcher instance = new RunnableDispatcher();
    private static volatile Runnable runnable;
    private Context context;

    public static RunnableDispatcher getInstance() {
        return instance;
    }

    public static void setRunnable(Runnable r) {
        runnable = r;
    }

    public void init(Context context) {
        this.context = context;
        if (Thread.currentThread().getUncaughtExceptionHandler() != this) {
            Thread.currentThread().setUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        DocSysLog.logError("uncaught exception in " + thread.getName() + ":" + throwable);
        Runnable r = runnable;
        if (r != null) {
            try {
                r.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
