/*
 * Runs when the reading-fail prompt started by ExitTimeoutRunnable ends. It posts error code 10014
 * and exits through the fragment held by that runnable, without ending the download task as
 * exitToHome would.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import com.lannezo.robot.sdk.app.utils.CallbackDispatcher;
import com.lannezo.robot.sdk.phone.core.utils.AudioPlayer;
import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;

class ExitTimeoutEnd implements PlaybackEndListener {
    final ExitTimeoutRunnable exitTimeoutRunnable;

    ExitTimeoutEnd(ExitTimeoutRunnable exitTimeoutRunnable) {
        super();
        this.exitTimeoutRunnable=exitTimeoutRunnable;
    }
    @Override
    public void onEnd() {
        CallbackDispatcher.postError(10014);
        exitTimeoutRunnable.owner.exit();
    }
}
