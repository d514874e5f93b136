package com.lannezo.robot.sdk.interfac;

/**
 * Download progress of a book: percent and book name.
 */
public interface DownLoadProgressCallBack {
    void downLoadProgress(int progress, String name);
}
