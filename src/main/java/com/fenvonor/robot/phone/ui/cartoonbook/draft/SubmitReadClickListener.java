/*
 * Opens the reader for a submitted recording, passing its url and a recommend record built from
 * the audio with 0 as its second argument.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.draft;

import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.AudioAuthorsResult;
import com.fenvonor.robot.app.appbean.cartoon.SearchAudioResult;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonReaderActivity;

class SubmitReadClickListener implements View.OnClickListener {
    final  SubmitListFragment fragment;
    final  SearchAudioResult.Audio audio;

    SubmitReadClickListener(final SubmitListFragment fragment, final SearchAudioResult.Audio audio) {
        this.fragment = fragment;
        this.audio = audio;
    }

    @Override
    public void onClick(final View view) {
        CartoonReaderActivity.start(this.fragment.getContext(), this.audio.url, new AudioAuthorsResult.Recommend(this.audio, 0));
    }
}
