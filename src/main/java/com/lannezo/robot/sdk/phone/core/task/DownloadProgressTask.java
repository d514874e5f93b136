/*
 * Runnable that onProgress posts through runOnMain to pass the current download progress of a task
 * to its resultListener as a value out of 100.
 */
package com.lannezo.robot.sdk.phone.core.task;

import com.lannezo.robot.sdk.phone.core.download.DownloadTask;

class DownloadProgressTask implements Runnable
{
    final DownloadTask downloadTask;
    final RequestDownloadListener listener;

    DownloadProgressTask(RequestDownloadListener listener, DownloadTask downloadTask)
    {
        this.listener = listener;
        this.downloadTask = downloadTask;
    }

    @Override
    public void run()
    {
        // The int cast drops any fraction, so a progress of 42.7 reaches progress() as 42 of a
        // fixed maximum of 100.
        listener.task.resultListener.progress(listener.task.baseUrl, (int)downloadTask.getDownloadProgress(), 100);
    }
}
