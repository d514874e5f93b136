/*
 * Runnable posted to the main thread when a download completes. It passes the saved File to the
 * task's pre-ok listener keyed by url, and DownloadListener checks that this listener is set
 * before posting.
 */
package com.fenvonor.robot.phone.engine.core;

import java.io.File;

class PreOkRunnable implements Runnable {

    final DownloadListener downloadListener;
    final File file;

    PreOkRunnable(DownloadListener downloadListener, File file) {
        this.downloadListener = downloadListener;
        this.file = file;
    }

    @Override
    public void run() {
        downloadListener.owner.errorHandler.taskPreOk(downloadListener.owner.url,file);
    }
}
