package com.lannezo.robot.sdk.interfac;

/**
 * Download progress of the self-made (DIY) books, and the end of their download.
 */
public interface DownLoadDiyBookProgress {
    void downLoadProgress(int progress, String name, String path, int status);

    void downLoadDone();
}
