/*
 * Runs on the adapter's Timer thread once a second per bound track row. It sets the seek bar to
 * the playback percentage and posts a TimeUpdater to the main thread to refresh the elapsed-time
 * text. It does nothing while paused, which SeekBarListener sets during a drag, or while the
 * player is not playing.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.biz.AlbumMangger;
import com.fenvonor.robot.phone.core.ServiceLocator;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final TextView timeView;
    final AlbumMangger albumManager;
    private final SeekBar progressBar;
    boolean paused;

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public ProgressTimerTask(SeekBar seekBar, AlbumMangger albumManager, TextView timeView) {
        this.progressBar = seekBar;
        this.albumManager = albumManager;
        this.timeView = timeView;
    }

    @Override
    public void run() {
        if (!this.paused && this.albumManager.getMediaTricks().isPlaying()) {
            float position = (float) this.albumManager.getMediaTricks().getCurrentPosition();
            float duration = (float) this.albumManager.getMediaTricks().getDuration();
            // For example, position 30000 and duration 120000 give ratio 0.25 and progress 25.
            float ratio = position / duration;
            if (position != -1.0f || duration != -1.0f) {
                this.progressBar.setProgress((int) (ratio * 100.0f));
            }
            Logger.debug("SearchAlbumsAdapter", position + "   " + duration + "   " + (100.0f * ratio));
            ServiceLocator.getEngine().postToMain(new TimeUpdater(this));
        }
    }
}
