/*
 * When the earlier playback ends, loads the manager's last audio path into the finger player and
 * starts it, so the two clips play one after the other.
 */
package com.lannezo.robot.sdk.phone.ui.cartoon;

import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;

class SetupEndCallback implements PlaybackEndListener {
    final CartoonManager2 manager;

    SetupEndCallback(CartoonManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onEnd() {
        manager.fingerMediaTricks.setSource(manager.lastAudioPath);
        manager.fingerMediaTricks.play(manager.lastAudioPath);
    }
}
