/*
 * Holds one queued prompt request for RingPlayer: the prompt, the listener to call when it
 * finishes, and a delay in milliseconds before dispatch, where zero or less means immediate
 * playback.
 */
package com.lannezo.robot.sdk.phone.ui.reading;

import com.lannezo.robot.sdk.phone.core.utils.AudioPlayer;
import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;

class RingWorker {

    final RingPlayer owner;
    public long delay = -1;
    public ReadingPrompt ring;
    public PlaybackEndListener listener;

    public RingWorker(RingPlayer ringPlayer, ReadingPrompt ring, PlaybackEndListener listener, long delay) {
        owner = ringPlayer;
        this.ring = ring;
        this.listener = listener;
        this.delay = delay;
    }

    /**
     * Used by RingPlayer's debug log lines to show the queued requests.
     */
    @Override
    public String toString() {
        return "RingWorker{" +
                "ring=" + ring +
                ", delay=" + delay +
                ", listener=" + listener +
                '}';
    }

}
