/*
 * Callback that SoundPlayer runs when a player reports it has finished preparing.
 */
package com.fenvonor.robot.phone.util;

public interface PreparedCallback {
    void onReady();
}
