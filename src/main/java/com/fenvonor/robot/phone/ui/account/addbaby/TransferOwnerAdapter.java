/*
 * Adapter for the transfer screen's member list. The count is read live from activity.members, and
 * each row is inflated from item_member and bound by position through RelationViewHolder. Because
 * nothing is copied, the activity has to notify the adapter after it changes that list.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.phone.R;

public class TransferOwnerAdapter extends RecyclerView.Adapter {
    final TransferOwnerActivity activity;

    public TransferOwnerAdapter(TransferOwnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder only ever creates RelationViewHolder.
        bindItem((RelationViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public RelationViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater does not apply layout_ attributes from the
        // item's root view.
        return new RelationViewHolder(this, View.inflate(activity, R.layout.item_member, null));
    }

    @Override
    public int getItemCount() {
        return activity.members.size();
    }

    public void bindItem(RelationViewHolder holder, int position) {
        holder.bind(position);
    }
}
