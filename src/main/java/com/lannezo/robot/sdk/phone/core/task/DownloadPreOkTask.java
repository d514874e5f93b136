/*
 * Runnable that onCompleted posts through runOnMain once a download is finished, handing the saved
 * file and the task's baseUrl to progressListener.taskPreOk.
 */
package com.lannezo.robot.sdk.phone.core.task;

import java.io.File;

class DownloadPreOkTask
    implements Runnable
{
    final File file;
    final RequestDownloadListener listener;

    DownloadPreOkTask(RequestDownloadListener listener, File file)
    {
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void run()
    {
        listener.task.progressListener.taskPreOk(listener.task.baseUrl, file);
    }
}
