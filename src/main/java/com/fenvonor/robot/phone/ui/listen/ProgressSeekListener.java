/*
 * Keeps a time label in step with a seek bar whose progress is treated as a percentage (divided by
 * 100), and seeks the player when a drag ends. While the user drags, the adapter's paused flag is
 * set so it can tell a drag is under way.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.DateUtils;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TrackAdapter adapter;
    TextView progressText;

    public ProgressSeekListener(TrackAdapter adapter, TextView tv) {
        super();
        this.adapter = adapter;
        progressText = tv;
    }

    public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
        // The label update is posted to the main thread and reads the bar's progress when it runs,
        // not the progress argument.
        ServiceLocator.getEngine().postToMain(new Runnable() {
            public void run() {

                // For example, progress 50 with a duration of 240000 gives 0.5 * 240000 / 1000 =
                // 120, which is passed to formatDuration.
                int msec = (int) ((1.0f * seekBar.getProgress() / 100)* adapter.activity.albumManager.getMediaTricks().getDuration() / 1000);

                progressText.setText(DateUtils.formatDuration(msec));

            }
        });
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

        adapter.paused = true;
    }

    public void onStopTrackingTouch(SeekBar mSeek) {

        float progress = mSeek.getProgress();
        // For example, progress 25 with a duration of 200000 seeks to 0.25 * 200000 = 50000; the
        // float progress keeps the division from truncating to zero.
        adapter.activity.albumManager.getMediaTricks().seekTo((int)((progress /100) * adapter.activity.albumManager.getMediaTricks().getDuration()));
        adapter.paused = false;
    }
}
