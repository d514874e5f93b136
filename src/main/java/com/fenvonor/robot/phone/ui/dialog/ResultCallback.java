/*
 * Answers a confirm dialog about an uploaded audio. Confirming first records the event's audioId
 * as the current cartoon audio for the book. Either choice then schedules promptShareRecord 200 ms
 * later on the engine, through RefreshTask or RetryTask.
 */
package com.fenvonor.robot.phone.ui.dialog;

import android.app.Activity;

import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.cartoonbook.UploadAudioEvent;

final class ResultCallback implements ConfirmCallback {
    ResultCallback(final UploadAudioEvent uploadAudioEvent, final BookDetailResult bookDetailResult, final Activity activity, final String title) {
        this.owner = uploadAudioEvent;
        this.result = bookDetailResult;
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onConfirm(final boolean checked) {
        CartoonDialogs.setCurrentCartoonAudio(owner.audioId, result);
        // RefreshTask and RetryTask run the same promptShareRecord call; only confirm changes the
        // current audio first.
        ServiceLocator.getEngine().postDelayed(new RefreshTask(this), 200L);
    }

    @Override
    public void onCancel(final boolean checked) {
        ServiceLocator.getEngine().postDelayed(new RetryTask(this), 200L);
    }

    final UploadAudioEvent owner;
    final BookDetailResult result;
    final Activity activity;
    final String title;
}
