/*
 * Playback-end listener for finger audio. It logs the last audio URL, stores the finish time in
 * lastFingerTime, clears fingerPlaying and marks the read page as ended.
 */
package com.lannezo.robot.sdk.phone.ui.cartoon;

import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;
import com.lannezo.robot.utils.Log;

class FingerContentCallback implements PlaybackEndListener {
    final CartoonManager2 manager;
    FingerContentCallback(CartoonManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onEnd() {
        Log.d("CartoonManager", "fingerContent " + manager.lastAudioUrl);
        manager.lastFingerTime = System.currentTimeMillis();
        manager.fingerPlaying = false;
        CartoonManager2.setReadPageEnd(true);
    }
}
