/*
 * Seek bar listener for CartoonSetListActivity: it sets userSeeking while the user drags and seeks
 * the activity's audioPlayer only when the drag ends, then clears the flag.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.widget.SeekBar;

/**
 * 拖动事件
 */
class CartoonSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CartoonSetListActivity activity;

    public CartoonSeekBarListener(final CartoonSetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.userSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Treats progress as a percentage from 0 to 100: a progress of 50 with a duration of
        // 200000 gives an offset of 100000.
        float progress = seekBar.getProgress();
        int offset = (int) (progress / 100.0f * activity.audioPlayer.getDuration());
        activity.audioPlayer.seekTo(offset);
        activity.userSeeking = false;
    }
}
