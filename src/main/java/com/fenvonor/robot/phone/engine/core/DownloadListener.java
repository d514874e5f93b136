package com.fenvonor.robot.phone.engine.core;

import com.fenvonor.common.util.Logger;
import com.fenvonor.robot.phone.core.ServiceLocator;

import java.io.File;

import git.dzc.downloadmanagerlib.download.g;
import git.dzc.downloadmanagerlib.download.h;

/**
 * Forwards events for one registered download of owner to its listeners; most events are only
 * logged.
 */
class DownloadListener implements h{

    final NetworkTask owner;
    final g downloadTask;

    DownloadListener(NetworkTask task, g downloadTask) {
        this.owner = task;
        this.downloadTask = downloadTask;
    }

    @Override
    public void a(g downloadTask) {
        owner.logTask("download onPrepare: " + owner.message + " " + this.downloadTask.g());
    }

    @Override
    public void b(g downloadTask) {
        owner.logTask("download onStart: " + this.downloadTask.g());
    }

    @Override
    public void c(g downloadTask) {
        owner.logTask("run: " + downloadTask.d());
        if(owner.headers != null){
            ServiceLocator.getEngine().post(new ProgressRunnable(this,downloadTask));
        }
    }

    @Override
    public void d(g downloadTask) {
        owner.logTask("download onPause: ");
    }

    @Override
    public void e(g downloadTask) {
        owner.logTask("download cancel...");
    }

    @Override
    public void f(g downloadTask) {
        // The path joins e() and g() directly, so e() must end with a separator.
        File file = new File(downloadTask.e() + downloadTask.g());
        // When the file is missing it goes back to the manager's a, yet the callbacks below still
        // fire with that missing file.
        if(!file.exists()){
            NetworkTask.downloadManager.a(downloadTask);
        }

        // Pre-ok, callback and parser are all posted to the engine, in that order.
        if (owner.errorHandler != null){
            try {
                ServiceLocator.getEngine().post(new PreOkRunnable(this, file));
            }catch (Exception e){
                Logger.error(TAG, "preOkTask run error...:taskId:" + owner.url + ";error:" + e);
                e.printStackTrace();
            }
        }

        if(owner.callback != null){
            ServiceLocator.getEngine().post(new TaskOkRunner(owner, owner.url, file));
        }
        if(owner.parser != null){
            ServiceLocator.getEngine().post(new TaskOkRunner(owner, owner.url, file,owner.data));
        }

        owner.logTask("download onCompleted: " + file.getAbsolutePath());
    }

    @Override
    public void a(g downloadTask, int i) {
        owner.logTask("onError: " + downloadTask.a() + ";file:" +downloadTask.g() + ";dir:" + downloadTask.e() );


        // Listeners get the int from the manager as the error code and a() as the result.
        if(owner.callback != null){
            ServiceLocator.getEngine().post(new TaskFailRunner(owner, owner.url, i, downloadTask.a()));
        }
        if(owner.parser != null){
            ServiceLocator.getEngine().post(new TaskFailRunner(owner, owner.url, i, downloadTask.a(),owner.data));
        }
        // Passes the task registered in startDownload, not the parameter.
        NetworkTask.downloadManager.a(this.downloadTask);
    }

    private static final String TAG = "task";
}
