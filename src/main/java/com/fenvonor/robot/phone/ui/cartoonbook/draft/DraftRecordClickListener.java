/*
 * Reopens the recording screen for a tapped draft, after logging a statistics event with the book
 * name, click time and user phone number.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.draft;

import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.SearchAudioResult;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonRecordActivity;
import com.fenvonor.robot.sdk.stats.StatisticsManager;

import java.util.HashMap;

class DraftRecordClickListener implements View.OnClickListener {
    final  DraftListFragment fragment;
    final  SearchAudioResult.Audio audio;

    DraftRecordClickListener(final DraftListFragment fragment, final SearchAudioResult.Audio audio) {
        this.fragment = fragment;
        this.audio = audio;
    }

    @Override
    public void onClick(final View view) {
        final String currentDateTime = DateUtils.currentDateTime();
        final String phoneNumber = ServiceLocator.getEngine().getUserPhone();
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("BookName", this.audio.name);
        hashMap.put("ClickTime", currentDateTime);
        hashMap.put("PhoneNumber", phoneNumber);
        StatisticsManager.getInstance().onEventWithParams(this.fragment.getContext(), "RecordingFromDrafts", hashMap);
        // Stored before the activity starts because DraftListFragment.refreshList reads this audio
        // for its push prompt once an upload event arrives after recording.
        this.fragment.selectedAudio = this.audio;
        CartoonRecordActivity.start(this.fragment.getActivity(), this.audio.url, this.audio.audioid, this.audio.bookid);
    }
}
