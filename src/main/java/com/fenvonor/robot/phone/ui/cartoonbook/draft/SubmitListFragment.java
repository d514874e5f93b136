/*
 * Shows recordings with submitted status, where each row can be shared, opened for reading, or
 * revoked back to drafts. It reloads its list on every UploadAudioEvent from the bus. It registers
 * in onCreateView and unregisters in onDestroyView, so events arrive only while its view exists.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.draft;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.app.appbean.cartoon.SearchAudioResult;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.cartoonbook.UploadAudioEvent;
import com.squareup.otto.Subscribe;

public class SubmitListFragment extends BaseDraftItemListFragment {
    @Override
    protected int getType() {
        return SearchAudioResult.Status.SUBSCRIBE.getType();
    }

    @Override
    protected void bindItem(final MyListView.ViewHolder holder, final SearchAudioResult.Audio audio) {
        holder.tvBtn.setOnClickListener(new SubmitShareClickListener(this, audio));
        holder.layout.setOnClickListener(new SubmitReadClickListener(this, audio));
        // The delete label is replaced with a revoke label, and the delete icon revokes instead of
        // deleting.
        holder.tvDelete.setText("撤销");
        holder.ivDelete.setOnClickListener(new SubmitRevokeClickListener(this, audio, holder));
    }

    @Subscribe
    public void refreshList(final UploadAudioEvent uploadAudioEvent) {
        this.initList();
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        ServiceLocator.getEngine().getBus().register(this);
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ServiceLocator.getEngine().getBus().unregister(this);
    }
}
