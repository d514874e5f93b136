/*
 * Timeout back action for the check_book count-and-check task. Setting isWilExit makes it run once
 * per cover check and also stops CoverResultHandler and CheckModeHandler, while the fail prompt
 * plays before ExitTimeoutEnd exits.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import com.lannezo.robot.sdk.phone.ui.reading.ReadingPrompt;
import com.lannezo.robot.sdk.phone.ui.reading.RingPlayer;

class ExitTimeoutRunnable implements Runnable{
    final CameraFragment owner;

    ExitTimeoutRunnable(CameraFragment cameraFragment) {
        owner=cameraFragment;
    }
    @Override
    public void run() {
        if (owner.isWilExit) return;
        owner.isWilExit = true;
        RingPlayer.getInstance()
                .playRingWithListener(ReadingPrompt.L_READING_FAIL_EXIT, new ExitTimeoutEnd(this));
    }
}
