/*
 * Runs on the main thread to show the elapsed time that matches the seek bar's percentage. For
 * example, progress 25 with duration 200000 gives 50000, and dividing by 1000 passes 50 to
 * formatDuration.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.widget.SeekBar;

import com.fenvonor.robot.phone.util.DateUtils;

class SeekTimeUpdater implements Runnable {
    final SeekBarListener listener;
    final SeekBar seekBar;

    SeekTimeUpdater(SeekBarListener listener, SeekBar seekBar) {
        this.listener = listener;
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        int progress = (int) (((((float) this.seekBar.getProgress()) / 100.0f) * ((float) this.listener.holder.adapter.albumManager.getMediaTricks().getDuration())) / 1000.0f);
        this.listener.holder.progressTimeView.setText(DateUtils.formatDuration(progress));
    }
}
