/*
 * Receives download manager callbacks for one NetworkTask download and logs each stage through the
 * task. It turns completion and errors into listener calls posted to the main thread. On
 * completion it first checks that the saved file exists, then posts the pre-ok, callback and
 * parser notifications in that order; a missing file is rerouted through onError. Errors notify
 * the listeners with the manager's code and the URL, then cancel the task in the shared static
 * download manager. Progress is forwarded only when the task has a progress callback.
 */
package com.fenvonor.robot.phone.engine.core;

import com.fenvonor.common.util.Logger;
import com.fenvonor.robot.phone.core.ServiceLocator;

import java.io.File;

import git.dzc.downloadmanagerlib.download.DownloadTask;
import git.dzc.downloadmanagerlib.download.DownloadTaskListener;

class DownloadListener implements DownloadTaskListener{

    final NetworkTask owner;
    /**
     * The task this listener was registered with in startDownload; onError cancels this one, while
     * most other callbacks read their parameter instead.
     */
    final DownloadTask downloadTask;

    DownloadListener(NetworkTask task, DownloadTask downloadTask) {
        this.owner = task;
        this.downloadTask = downloadTask;
    }

    @Override
    public void onPrepare(DownloadTask downloadTask) {
        owner.logTask("download onPrepare: " + owner.message + " " + this.downloadTask.getFileName());
    }

    @Override
    public void onStart(DownloadTask downloadTask) {
        owner.logTask("download onStart: " + this.downloadTask.getFileName());
    }

    @Override
    public void onDownloading(DownloadTask downloadTask) {
        owner.logTask("run: " + downloadTask.getPercent());
        // headers holds the ProgressCallback set through setProgressListener; without it, progress
        // is only logged.
        if(owner.headers != null){
            ServiceLocator.getEngine().postToMain(new ProgressRunnable(this,downloadTask));
        }
    }

    @Override
    public void onPause(DownloadTask downloadTask) {
        owner.logTask("download onPause: ");
    }

    @Override
    public void onCancel(DownloadTask downloadTask) {
        owner.logTask("download cancel...");
    }

    @Override
    public void onCompleted(DownloadTask downloadTask) {
        // The path joins getSaveDirPath() and getFileName() directly, so getSaveDirPath() must end with a separator.
        File file = new File(downloadTask.getSaveDirPath() + downloadTask.getFileName());
        // When the file is missing the download is reported as failed, and the callbacks below are
        // not fired.
        if(!file.exists()){
            onError(downloadTask, DownloadTask.DOWNLOAD_ERROR_FILE_NOT_FOUND);
            return;
        }

        if (owner.errorHandler != null){
            try {
                // The try only guards the posting; taskPreOk runs later on the main thread,
                // outside this catch.
                ServiceLocator.getEngine().postToMain(new PreOkRunnable(this, file));
            }catch (Exception e){
                Logger.error(TAG, "preOkTask run error...:taskId:" + owner.url + ";error:" + e);
                e.printStackTrace();
            }
        }

        if(owner.callback != null){
            ServiceLocator.getEngine().postToMain(new TaskOkRunner(owner, owner.url, file));
        }
        if(owner.parser != null){
            ServiceLocator.getEngine().postToMain(new TaskOkRunner(owner, owner.url, file,owner.data));
        }

        owner.logTask("download onCompleted: " + file.getAbsolutePath());
    }

    @Override
    public void onError(DownloadTask downloadTask, int i) {
        owner.logTask("onError: " + downloadTask.getUrl() + ";file:" +downloadTask.getFileName() + ";dir:" + downloadTask.getSaveDirPath() );


        // Listeners get the int from the manager as the error code and getUrl() as the result.
        if(owner.callback != null){
            ServiceLocator.getEngine().postToMain(new TaskFailRunner(owner, owner.url, i, downloadTask.getUrl()));
        }
        if(owner.parser != null){
            ServiceLocator.getEngine().postToMain(new TaskFailRunner(owner, owner.url, i, downloadTask.getUrl(),owner.data));
        }
        // Cancels the failed task in the manager after the listener runners are queued; a missing
        // file from onCompleted also ends here, with DOWNLOAD_ERROR_FILE_NOT_FOUND as the code.
        NetworkTask.downloadManager.cancel(this.downloadTask);
    }

    private static final String TAG = "task";
}
