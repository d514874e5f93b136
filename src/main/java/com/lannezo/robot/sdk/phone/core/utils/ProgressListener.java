/*
 * Callback handed the cumulative byte count after each chunk StreamUtils.copyStream copies.
 */
package com.lannezo.robot.sdk.phone.core.utils;

public interface ProgressListener {
    void onProgress(int curSize);
}
