/*
 * When playback ends, marks the read page as ended and replays the current page through the
 * manager, but only if the store has repeat play enabled.
 */
package com.lannezo.robot.sdk.phone.ui.cartoon;

import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;

class ResumeEndCallback implements PlaybackEndListener {
    final CartoonManager2 manager;
    ResumeEndCallback(CartoonManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onEnd() {
        CartoonManager2.setReadPageEnd(true);
        if (CoreServices.getStore().isRepeatPlay()) {
            manager.rePlayCurPage();
        }
    }
}
