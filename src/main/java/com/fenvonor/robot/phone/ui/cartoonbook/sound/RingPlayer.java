package com.fenvonor.robot.phone.ui.cartoonbook.sound;

import com.fenvonor.robot.phone.util.CompletionCallback;
import com.fenvonor.robot.phone.util.SoundPlayer;

/**
 * Plays the short sounds of the reading animations one at a time on SoundPlayer's ring player.
 */
public class RingPlayer {
    private static RingPlayer instance;

    private RingPlayer() {
    }

    public static RingPlayer getInstance() {
        if (instance == null) {
            instance = new RingPlayer();
        }
        return instance;
    }

    /**
     * Plays the type's current sound and calls endCallback when it ends. With interrupt, a sound
     * still playing is stopped first.
     */
    public void play(RingType type, CompletionCallback endCallback, boolean interrupt) {
        if (interrupt) {
            stop();
        }
        SoundPlayer.playRing(type.getResId(), endCallback);
    }

    public void stop() {
        SoundPlayer.stopRing();
    }
}
