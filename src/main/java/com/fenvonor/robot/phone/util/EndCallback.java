/*
 * One-shot callback that runs at playback completion; the player then clears it.
 */
package com.fenvonor.robot.phone.util;

public interface EndCallback {
    public void onEnd();
}
