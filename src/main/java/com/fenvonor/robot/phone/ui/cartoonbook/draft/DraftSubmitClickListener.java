/*
 * Starts a draft submit by loading the cartoon entity for the audio's url;
 * DraftSubmitCheckCallback then decides whether to publish. The fragment, audio and row are held
 * in fields for that callback to reach.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.draft;

import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.SearchAudioResult;

class DraftSubmitClickListener implements View.OnClickListener {
    final  DraftListFragment fragment;
    final  SearchAudioResult.Audio audio;
    final  BaseDraftItemListFragment.MyListView.ViewHolder holder;

    DraftSubmitClickListener(final DraftListFragment fragment, final SearchAudioResult.Audio audio, final BaseDraftItemListFragment.MyListView.ViewHolder holder) {
        this.fragment = fragment;
        this.audio = audio;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.cartoonManager.getCartoonEntity(this.audio.url, new DraftSubmitCheckCallback(this));
    }
}
