/*
 * Revokes a submitted recording by audio id when its revoke icon is tapped, using the
 * CartoonManager instance for the fragment's context. It hands itself to SubmitRevokeCallback so
 * the reply can reach the audio name and the row.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.draft;

import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.SearchAudioResult;
import com.fenvonor.robot.app.biz.CartoonManager;

class SubmitRevokeClickListener implements View.OnClickListener {
    final  SubmitListFragment fragment;
    final  SearchAudioResult.Audio audio;
    final  BaseDraftItemListFragment.MyListView.ViewHolder holder;

    SubmitRevokeClickListener(final SubmitListFragment fragment, final SearchAudioResult.Audio audio, final BaseDraftItemListFragment.MyListView.ViewHolder holder) {
        this.fragment = fragment;
        this.audio = audio;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        CartoonManager.getInstance(this.fragment.getContext()).audioRepeal(this.audio.audioid, new SubmitRevokeCallback(this));
    }
}
