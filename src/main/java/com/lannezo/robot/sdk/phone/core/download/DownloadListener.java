package com.lannezo.robot.sdk.phone.core.download;

/**
 * 下载任务监听器
 */
public interface DownloadListener {
    /**
     * 开始下载
     *
     * @param task 下载任务
     */
    void onStart(DownloadTask task);

    /**
     * 连接中...
     *
     * @param task 下载任务
     */
    public void onConnecting(DownloadTask task);

    /**
     * 下载中...
     *
     * @param task 下载任务
     */
    void onProgress(DownloadTask task);

    /**
     * 下载暂停了
     *
     * @param task 下载任务
     */
    void onPaused(DownloadTask task);

    /**
     * 取消下载
     *
     * @param task 下载任务
     */
    void onCancelled(DownloadTask task);

    /**
     * 完成下载
     *
     * @param task 下载任务
     */
    void onCompleted(DownloadTask task);

    /**
     * 下载发生错误
     *
     * @param task 下载任务
     */
    void onError(DownloadTask task,int code);
}
