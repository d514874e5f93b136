/*
 * Handles player errors by writing the what and extra codes to the manager's log; it does not stop
 * or retry playback.
 */
package com.lannezo.robot.sdk.phone.ui.cartoon;

import com.lannezo.robot.sdk.phone.core.utils.PlayerErrorListener;

class MediaErrorListener implements PlayerErrorListener {
    final CartoonManager2 manager;

    MediaErrorListener(CartoonManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onPlayerError(int what, int extra) {
        manager.log("mediaTricks error:" + what + ";extra:" + extra);
    }
}
