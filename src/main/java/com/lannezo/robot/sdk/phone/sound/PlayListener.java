/*
 * Single-method callback invoked by SoundPlayer's handler on each message it receives.
 */
package com.lannezo.robot.sdk.phone.sound;

public interface PlayListener {
    void onPlay();
}
