/*
 * Handles taps on a single-track row's play area, whose tag bindTrack sets to the row's TrackBean.
 * Based on player state and on whether the tapped track is the current URL, it switches tracks,
 * stops, or starts playback, then calls appendItems(null). bindTrack derives the playing layout's
 * visibility from getCurUrl, so later binds reflect the URL chosen here.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.text.TextUtils;
import android.view.View;

import com.fenvonor.robot.phone.util.PlayerState;
import com.fenvonor.xmlylib.bean.TrackBean;

class PlayClickListener implements View.OnClickListener {
    final SearchAlbumsAdapter adapter;
    final AlbumViewHolder holder;

    PlayClickListener(SearchAlbumsAdapter adapter, AlbumViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();//TrackBean
        if (this.adapter.albumManager.getMediaTricks().isPlaying()) {
            this.adapter.albumManager.getMediaTricks().pause();
            // While playing, a tap on a different track (or any tap before a view has been
            // selected) starts that track; a tap on the current track clears the URL instead.
            if (this.adapter.selectedView == null || !(tag instanceof TrackBean) || !
                    TextUtils.equals(this.adapter.albumManager.getCurUrl(), ((TrackBean) tag).getPlayUrl())) {
                if (tag instanceof TrackBean) {
                    TrackBean track = (TrackBean) tag;
                    this.adapter.albumManager.playSound(track.getPlayUrl());
                }
            } else {
                this.adapter.albumManager.setUrl(null);
            }
            this.adapter.appendItems(null);
        } else if (this.adapter.albumManager.getMediaTricks().getState() == PlayerState.pauseing && this.holder.playingLayout.getVisibility() == View.VISIBLE) {
            this.adapter.albumManager.setUrl(null);
            this.adapter.appendItems(null);
            holder.playingLayout.setVisibility(View.GONE);
        } else {
            if (tag instanceof TrackBean) {
                TrackBean track2 = (TrackBean) tag;
                this.adapter.albumManager.playSound(track2.getPlayUrl());
                this.adapter.appendItems(null);
            }
        }
        // Recorded after every tap; only its null check is read above.
        this.adapter.selectedView = view;
    }
}
