/*
 * Playback-end listener with an empty onEnd; when playback finishes it leaves the manager and the
 * player untouched.
 */
package com.lannezo.robot.sdk.phone.ui.cartoon;

import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;

class NoOpEndCallbackAlt implements PlaybackEndListener {
    final CartoonManager2 manager;

    NoOpEndCallbackAlt(CartoonManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onEnd() {
    }
}
