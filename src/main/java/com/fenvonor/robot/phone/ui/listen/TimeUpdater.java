/*
 * Posted by ProgressTimerTask to run on the main thread, it writes the player's current position
 * into the row's elapsed-time view, using integer division by 1000 before formatting.
 */
package com.fenvonor.robot.phone.ui.listen;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.phone.util.DateUtils;

class TimeUpdater implements Runnable {
    final ProgressTimerTask task;

    TimeUpdater(ProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        int seconds = this.task.albumManager.getMediaTricks().getCurrentPosition() / 1000;
        this.task.timeView.setText(DateUtils.formatDuration(seconds));
        Logger.debug("SearchAlbumsAdapter", this.task.timeView + "   " + DateUtils.formatDuration(seconds));
    }
}
