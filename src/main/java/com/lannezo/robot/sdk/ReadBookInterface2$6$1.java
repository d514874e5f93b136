package com.lannezo.robot.sdk;

import com.lannezo.robot.sdk.phone.core.utils.PlaybackUtils$PlaybackEndListener;

/**
 * Playback end listener that leaves reading once the memory-full prompt finishes.
 */
class ReadBookInterface2$6$1
        implements PlaybackUtils$PlaybackEndListener {
    final ReadBookInterface2$6 parent;

    ReadBookInterface2$6$1(ReadBookInterface2$6 parent) {
        this.parent = parent;
    }

    @Override
    public void onEnd() {
        ReadBookInterface2.exitReading();
    }
}
