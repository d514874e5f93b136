/*
 * Plays the loading prompt only if the static loading flag is still set when the task runs. The
 * prompt's end callback then schedules the next retry through the manager.
 */
package com.lannezo.robot.sdk.phone.ui.cartoon;

import com.lannezo.robot.sdk.phone.ui.reading.ReadingPrompt;
import com.lannezo.robot.sdk.phone.ui.reading.RingPlayer;

class LoadingTask implements Runnable {
    final CartoonManager2 manager;

    LoadingTask(CartoonManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (CartoonManager2.loading) {
            RingPlayer.getInstance().playRingWithListener(ReadingPrompt.L_READ_LOADING, new LoadingEndCallback(this));
        }
    }
}
