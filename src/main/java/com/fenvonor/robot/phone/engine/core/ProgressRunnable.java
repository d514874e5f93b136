/*
 * Runnable posted by DownloadListener while a download runs; it reports the download's percent to
 * the task's progress callback on the main thread.
 */
package com.fenvonor.robot.phone.engine.core;

import git.dzc.downloadmanagerlib.download.DownloadTask;

class ProgressRunnable implements Runnable {

    final DownloadListener listener;
    final DownloadTask downloadTask;

    ProgressRunnable(DownloadListener listener, DownloadTask downloadTask) {
        this.listener = listener;
        this.downloadTask = downloadTask;
    }

    @Override
    public void run() {
        // Reports getPercent() cast to int against a fixed total of 100.
        listener.owner.headers.progress(listener.owner.url,(int)downloadTask.getPercent(),100);
    }
}
