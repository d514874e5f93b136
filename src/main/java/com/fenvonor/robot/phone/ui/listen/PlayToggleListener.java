/*
 * Toggles playback of the activity's current track when the button is tapped, and swaps the
 * button's icon in the same branch.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.view.View;
import android.widget.ImageButton;

import com.fenvonor.robot.phone.R;

class PlayToggleListener implements View.OnClickListener {
    final TrackAdapter adapter;

    PlayToggleListener(TrackAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    public void onClick(View v) {
        // The playing state is read before acting, so a playing track is paused and a stopped one
        // is started from the album manager's current URL.
        boolean isPlaying = adapter.activity.albumManager.getMediaTricks().isPlaying();
        ImageButton bt = (ImageButton)v;
        if (isPlaying) {
            bt.setImageResource(R.mipmap.media_pause);
            adapter.activity.albumManager.getMediaTricks().pause();
        } else {
            bt.setImageResource(R.mipmap.media_play);
            adapter.activity.albumManager.getMediaTricks().play(adapter.activity.albumManager.getCurUrl());
        }
    }
}
