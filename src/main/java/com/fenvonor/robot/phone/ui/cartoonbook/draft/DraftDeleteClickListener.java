/*
 * Starts deleting one draft audio when its delete icon is tapped. It shows a loading dialog, then
 * asks the fragment's cartoon manager to delete by audio id. It hands itself to
 * DraftDeleteCallback so the reply can reach the fragment and the row.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.draft;

import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.SearchAudioResult;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class DraftDeleteClickListener implements View.OnClickListener {
    final  DraftListFragment fragment;
    final  SearchAudioResult.Audio audio;
    /**
     * Kept so the callback removes exactly the row whose icon was tapped.
     */
    final  BaseDraftItemListFragment.MyListView.ViewHolder holder;

    DraftDeleteClickListener(final DraftListFragment fragment, final SearchAudioResult.Audio audio, final BaseDraftItemListFragment.MyListView.ViewHolder holder) {
        this.fragment = fragment;
        this.audio = audio;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        DialogHelper.getDialogFactory().showLoading(this.fragment.getActivity(), false);
        this.fragment.cartoonManager.audioDelete(this.audio.audioid, new DraftDeleteCallback(this));
    }
}
