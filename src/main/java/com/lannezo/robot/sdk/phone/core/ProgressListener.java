/*
 * Progress callback that reports a tag, the current count and the upper bound.
 */
package com.lannezo.robot.sdk.phone.core;

public interface ProgressListener {

    void progress(String tag, int num, int max);
}
