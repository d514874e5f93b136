/*
 * Shares a submitted recording by wrapping the audio in a BookRecommendResult.Recommend and
 * passing it, with the host activity, to the share manager singleton.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.draft;

import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.appbean.cartoon.SearchAudioResult;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonShareManager;

class SubmitShareClickListener implements View.OnClickListener {
    final  SubmitListFragment fragment;
    final  SearchAudioResult.Audio audio;

    SubmitShareClickListener(final SubmitListFragment fragment, final SearchAudioResult.Audio audio) {
        this.fragment = fragment;
        this.audio = audio;
    }

    @Override
    public void onClick(final View view) {
        final BookRecommendResult.Recommend recommend = new BookRecommendResult.Recommend(this.audio);
        CartoonShareManager.getInstance().shareCartoon(recommend, this.fragment.getActivity());
    }
}
