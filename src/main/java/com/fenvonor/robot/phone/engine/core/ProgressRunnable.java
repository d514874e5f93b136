package com.fenvonor.robot.phone.engine.core;

import git.dzc.downloadmanagerlib.download.g;

class ProgressRunnable implements Runnable {

    final DownloadListener listener;
    final g downloadTask;

    ProgressRunnable(DownloadListener listener, g downloadTask) {
        this.listener = listener;
        this.downloadTask = downloadTask;
    }

    @Override
    public void run() {
        // Reports d() cast to int against a fixed total of 100.
        listener.owner.headers.progress(listener.owner.url,(int)downloadTask.d(),100);
    }
}
