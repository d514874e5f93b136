/*
 * Callback run on each instance once playback has started after preparing; release clears it.
 */
package com.fenvonor.robot.phone.util;

public interface ReadyCallback {
    public void onReady();
}
