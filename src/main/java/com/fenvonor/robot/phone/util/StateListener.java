/*
 * Listener called with the new state each time SoundPlayer changes state.
 */
package com.fenvonor.robot.phone.util;

public interface StateListener {
    void onStateChanged(PlayerState playerState);
}
