/*
 * When the loading prompt finishes playing, asks the manager reached through the owning
 * LoadingTask to schedule a loading retry.
 */
package com.lannezo.robot.sdk.phone.ui.cartoon;

import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;

class LoadingEndCallback implements PlaybackEndListener {
    final LoadingTask task;

    LoadingEndCallback(LoadingTask task) {
        this.task = task;
    }

    @Override
    public void onEnd() {
        task.manager.scheduleLoadingRetry();
    }
}
