/*
 * Lets the user seek within the current track. Dragging pauses the adapter's latest progress task
 * so timer updates don't move the thumb, and releasing seeks the player to the chosen percentage.
 * Every progress change posts a SeekTimeUpdater to refresh the elapsed time.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.widget.SeekBar;

import com.fenvonor.robot.phone.core.ServiceLocator;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final AlbumViewHolder holder;

	public SeekBarListener(AlbumViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// fromUser is not checked, so changes made by the timer post too.
		ServiceLocator.getEngine().postToMain(new SeekTimeUpdater(this, seekBar));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		this.holder.adapter.progressTask.setPaused(true);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// For example, progress 25 with a duration of 200000 seeks to 50000.
		int progress = seekBar.getProgress();
		// Progress is a percentage of the track duration
		this.holder.adapter.albumManager.getMediaTricks().seekTo((int) ((((float) progress) / 100.0f) * ((float) this.holder.adapter.albumManager.getMediaTricks().getDuration())));
		// Resumes only after seekTo, so the task's next run reads the new position.
		this.holder.adapter.progressTask.setPaused(false);
	}
}
