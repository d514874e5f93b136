package com.lannezo.robot.sdk.phone.core.utils;

import android.os.AsyncTask;

/**
 * AsyncTask whose start runs doInBackground on the pool and onPostExecute on the main thread.
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {

    public void start(Object... params) {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
