/*
 * Shows recordings with draft status and wires each row to record again, submit or delete. A
 * submit first checks that the recording is complete, then changes its status to submitted. After
 * a recording screen returns, the activity calls startUpload, which raises a progress dialog and
 * sets a flag. An UploadAudioEvent from the bus then reloads the list and, if the flag is set,
 * prompts to push the recording tapped last. UploadWaitTimeout clears the flag if no event arrives
 * in time.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.draft;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.fenvonor.robot.app.appbean.cartoon.SearchAudioResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.cartoonbook.UploadAudioEvent;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.CartoonDialogs;
import com.squareup.otto.Subscribe;

public class DraftListFragment extends BaseDraftItemListFragment {
    /**
     * Set by DraftRecordClickListener just before the recording screen opens; refreshList reads it
     * to build the push prompt.
     */
    SearchAudioResult.Audio selectedAudio;
    /**
     * True from startUpload until whichever comes first: an upload event or the timeout.
     */
    boolean uploading;

    public DraftListFragment() {
        this.selectedAudio = null;
        this.uploading = false;
    }

    @Override
    protected int getType() {
        return SearchAudioResult.Status.DRAFT.getType();
    }

    @Override
    protected void bindItem(final MyListView.ViewHolder holder, final SearchAudioResult.Audio audio) {
        // The action button submits the draft, while tapping the row body reopens recording.
        holder.tvBtn.setText("提交");
        holder.tvBtn.setOnClickListener(new DraftSubmitClickListener(this, audio, holder));
        holder.ivCartoonPlay.setImageResource(R.drawable.record_category_submit_icon);
        holder.layout.setOnClickListener(new DraftRecordClickListener(this, audio));
        holder.ivDelete.setOnClickListener(new DraftDeleteClickListener(this, audio, holder));
    }

    public void startUpload() {
        Logger.debug("shareDialog", "is already start upload ,please wait");
        this.uploading = true;
        DialogHelper.getDialogFactory().showProgress(this.getActivity());
        // stop waiting if no upload event arrives within 3 seconds
        ServiceLocator.getEngine().postDelayed(new UploadWaitTimeout(this), 3000L);
    }

    @Subscribe
    public void refreshList(final UploadAudioEvent uploadAudioEvent) {
        DialogHelper.getDialogFactory().dismiss();
        // Reloads on every upload event, whether or not a wait is pending.
        this.initList();
        if (this.uploading) {
            // Cleared before prompting so the pending UploadWaitTimeout finds it false and leaves
            // the dialogs alone.
            this.uploading = false;
            final BookDetailResult bookDetailResult = new BookDetailResult(this.selectedAudio);
            CartoonDialogs.promptPushRecord(this.getActivity(), bookDetailResult, this.selectedAudio.image, uploadAudioEvent);
        }
        Logger.debug("shareDialog", "upload Sucess " + this.uploading + "  drafFragment");
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        // Registering here and unregistering in onDestroyView tie bus events to the view's
        // lifetime.
        ServiceLocator.getEngine().getBus().register(this);
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ServiceLocator.getEngine().getBus().unregister(this);
    }

    final void publishAudio(final MyListView.ViewHolder viewHolder, final SearchAudioResult.Audio audio) {
        // Re-saves the audio with the submitted status in place of draft; DraftPublishCallback
        // drops the row on success.
        this.cartoonManager.audioUpdate(audio.bookid, audio.audioid, audio.url, SearchAudioResult.Status.SUBSCRIBE.getType(), new DraftPublishCallback(this, viewHolder));
    }
}
