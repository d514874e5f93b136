/*
 * Callback that receives a tag with a current count and a maximum.
 */
package com.lannezo.robot.sdk.phone.core;

public interface DownloadProgressListener {

    void progress(String tag, int num, int max);
}
