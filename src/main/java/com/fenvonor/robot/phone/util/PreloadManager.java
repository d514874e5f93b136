package com.fenvonor.robot.phone.util;

import android.content.Context;

/**
 * Holds the application context for the worker threads (each engine worker hands it over when it
 * starts) and, at application start, loads the engine's preference file ("txrobot") in the
 * background so that the first reads on the main thread do not wait for the disk.
 */
public class PreloadManager {

    private static final PreloadManager instance = new PreloadManager();

    private volatile Context context;

    private PreloadManager() {
    }

    public static PreloadManager getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * Nothing to load before setContext.
     */
    public void start() {
        final Context appContext = context;
        if (appContext == null) {
            return;
        }
        ThreadPool.executor.execute(new Runnable() {
            @Override
            public void run() {
                appContext.getSharedPreferences("txrobot", Context.MODE_PRIVATE).getAll();
            }
        });
    }
}
