/*
 * Playback-end listener whose onEnd is empty, so the end of playback triggers no follow-up action.
 */
package com.lannezo.robot.sdk.phone.ui.cartoon;

import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;

class NoOpEndCallback implements PlaybackEndListener {
    final CartoonManager2 manager;

    NoOpEndCallback(CartoonManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onEnd() {
    }
}
