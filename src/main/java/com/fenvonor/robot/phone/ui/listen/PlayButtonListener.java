/*
 * Toggles the shared media player from a row's play button: it pauses when playing, otherwise
 * plays the album manager's current URL, and swaps the button image in each case.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.view.View;
import android.widget.ImageButton;

import com.fenvonor.robot.phone.R;

class PlayButtonListener implements View.OnClickListener {
    final AlbumViewHolder holder;

    PlayButtonListener(AlbumViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        boolean playing = this.holder.adapter.albumManager.getMediaTricks().isPlaying();
        ImageButton ib = (ImageButton) view;
        // The image is chosen from the player state read before this tap takes effect.
        if (playing) {
            ib.setImageResource(R.drawable.list_icon_playing_click);
            this.holder.adapter.albumManager.getMediaTricks().pause();
            return;
        }
        ib.setImageResource(R.drawable.list_icon_play_click);
        this.holder.adapter.albumManager.getMediaTricks().play(this.holder.adapter.albumManager.getCurUrl());
    }
}
