/*
 * DownloadListener bound to one RequestTask and its DownloadTask. It logs lifecycle events and
 * forwards progress through DownloadProgressTask. On completion it checks that the saved file
 * exists and is not empty before notifying, and otherwise calls task.retryDownload. On error it
 * deletes the partial file, cancels the download and posts failures carrying the task's title.
 */
package com.lannezo.robot.sdk.phone.core.task;

import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.download.DownloadListener;
import com.lannezo.robot.sdk.phone.core.download.DownloadTask;
import com.lannezo.robot.utils.Log;

import java.io.File;
import java.util.HashMap;

/*
* 文件下载监听，但是专有监听；
* 主要做下载完成；重试；处理对应的task
* */
class RequestDownloadListener implements DownloadListener
{
    
    final RequestTask task;
    final DownloadTask downloadTask;
    
    RequestDownloadListener(RequestTask task, DownloadTask downloadTask)
    {
        this.task = task;
        this.downloadTask = downloadTask;
    }
    
    @Override
    public void onStart(DownloadTask downloadTask1)
    {
        task.logDebug("download onPrepare: " + task.directory + " " + downloadTask.getFileName());
    }
    
    @Override
    public void onConnecting(DownloadTask downloadTask1)
    {
        task.logDebug("download onStart: " + downloadTask.getFileName());
    }
    
    @Override
    public void onProgress(DownloadTask downloadTask1)
    {
        task.logDebug("run: " + downloadTask1.getDownloadProgress());
        if (task.resultListener != null) {
            // A DownloadProgressTask is posted only when resultListener is set, so progress with
            // no listener is just logged.
            CoreServices.getStore().runOnMain(new DownloadProgressTask(this, downloadTask1));
        }
    }
    
    @Override
    public void onPaused(DownloadTask downloadTask1)
    {
        task.logDebug("download onPause: ");
    }
    
    @Override
    public void onCancelled(DownloadTask downloadTask1)
    {
        task.logDebug("download cancel...");
    }
    
    @Override
    public void onCompleted(DownloadTask downloadTask1)
    {
        // Save dir and file name are joined with no separator, so getSaveDir is expected to end
        // with one, as in "/data/dl/" plus "a.zip".
        File downloadFile = new File((new StringBuilder()).append(downloadTask1.getSaveDir()).append(downloadTask1.getFileName()).toString());
        Log.e("DownLoadFilePath", (new StringBuilder()).append("downloadFile.length()==").append(downloadFile.length()).append("   downloadTask.getUrl()==").append(downloadTask1.getUrl()).toString());
        // A missing file goes straight to retryDownload with nothing to delete.
        if (!downloadFile.exists())
        {
            task.retryDownload(downloadTask1);
            return;
        }
        // An empty file is deleted before the retry so that the next attempt starts from nothing.
        if (downloadFile.length() == 0L)
        {
            downloadFile.delete();
            task.retryDownload(downloadTask1);
        } else
        {
            if (task.downloadCounts == null)
            {
                task.downloadCounts = new HashMap();
            }
            // downloadCounts is created the first time a download succeeds, and each success
            // resets that url's entry to 0.
            task.downloadCounts.put(downloadTask1.getUrl(), Integer.valueOf(0));
            if (task.progressListener != null)
            {
                try
                {
                    // The file is delivered three ways: to progressListener via DownloadPreOkTask,
                    // to callback, and to errorListener together with task.data.
                    CoreServices.getStore().runOnMain(new DownloadPreOkTask(this, downloadFile));
                }
                catch (Exception e)
                {
                    Log.e("task", (new StringBuilder()).append("preOkTask run error...:taskId:").append(task.baseUrl).append(";error:").append(e).toString());
                    e.printStackTrace();
                }
            }
            if (task.callback != null) CoreServices.getStore().runOnMain(new SuccessNotifier(task, task.baseUrl, downloadFile));
            if (task.errorListener != null)
            {
                CoreServices.getStore().runOnMain(new SuccessNotifier(task, task.baseUrl, downloadFile, task.data));
            }
            task.logDebug((new StringBuilder()).append("download onCompleted: ").append(downloadFile.getAbsolutePath()).toString());
        }
    }
    
    @Override
    public void onError(DownloadTask downloadTask1, int i)
    {
        task.logDebug((new StringBuilder()).append("onError: ").append(downloadTask1.getTitle()).append(";file:").append(downloadTask1.getFileName()).append(";dir:").append(downloadTask1.getSaveDir()).toString());
        File file = new File((new StringBuilder()).append(downloadTask1.getSaveDir()).append(downloadTask1.getFileName()).toString());
        if (file != null && file.exists())
        {
            file.delete();
        }
        // The cancel uses the downloadTask this listener was built with, not the instance passed
        // to onError.
        RequestTask.downloadManager.cancelTaskWithReason(downloadTask, downloadTask1.getTitle());
        if (task.callback != null)
        {
            CoreServices.getStore().runOnMain(new FailureNotifier(task, task.baseUrl, i, downloadTask1.getTitle()));
        }
        if (task.errorListener != null)
        {
            CoreServices.getStore().runOnMain(new FailureNotifier(task, task.baseUrl, i, downloadTask1.getTitle(), task.data));
        }
    }
}
