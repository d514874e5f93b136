/*
 * Holds the views of one search-result row, whose layout has both an album block and a
 * single-track block with player controls; the adapter toggles which block shows. Building a
 * holder also initializes the adapter's shared album manager and wires the play button and
 * progress bar to listeners that reach back through this holder to the adapter.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;

public class AlbumViewHolder extends RecyclerView.ViewHolder {
	final TextView albumTitle;
	final RelativeLayout albumLayout;
	final ImageView coverImage;
	final TextView durationView;
	final TextView progressTimeView;
	final SearchAlbumsAdapter adapter;
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initListeners attaches it; it keeps this holder to reach the adapter's media player.
	 */
	View.OnClickListener playClickListener = new PlayButtonListener(this);
	final ImageButton playButton;
	final ImageView pushIcon;
	final RelativeLayout playLayout;
	final RelativeLayout playingLayout;
	final SeekBar progressBar;
	final RelativeLayout trackLayout;
	final TextView trackCount;
	final TextView trackName;
	final TextView totalTimeView;

	public AlbumViewHolder(SearchAlbumsAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		this.albumTitle = (TextView) view.findViewById(R.id.tv_album_title);
		this.trackCount = (TextView) view.findViewById(R.id.tv_track_count);
		this.coverImage = (ImageView) view.findViewById(R.id.iv_cover_image);
		this.albumLayout = (RelativeLayout) view.findViewById(R.id.rl_album_layout);
		this.trackLayout = (RelativeLayout) view.findViewById(R.id.rl_single_track_layout);
		this.pushIcon = (ImageView) view.findViewById(R.id.iv_push_icon);
		this.trackName = (TextView) view.findViewById(R.id.tv_track_name);
		this.playLayout = (RelativeLayout) view.findViewById(R.id.rl_play_layout);
		this.playingLayout = (RelativeLayout) view.findViewById(R.id.rl_playing_layout);
		this.durationView = (TextView) view.findViewById(R.id.tv_duration);
		this.progressTimeView = (TextView) view.findViewById(R.id.tv_progress_time);
		this.playButton = (ImageButton) view.findViewById(R.id.ib_play_button);
		this.progressBar = (SeekBar) view.findViewById(R.id.sb_progress_seekbar);
		this.totalTimeView = (TextView) view.findViewById(R.id.tv_total_time);
		// Runs for every holder created, always on the adapter's shared album manager.
		adapter.albumManager.init(adapter.context, "YOUR_APP_KEY");
		initListeners();
	}

	/**
	 * Must run after progressBar is assigned, since it registers the seek listener on that field.
	 */
	private void initListeners() {
		itemView.findViewById(R.id.ib_play_button).setOnClickListener(this.playClickListener);
		this.progressBar.setOnSeekBarChangeListener(new SeekBarListener(this));
	}
}
