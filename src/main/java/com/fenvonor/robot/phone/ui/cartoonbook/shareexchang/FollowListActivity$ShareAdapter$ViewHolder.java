package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

/**
 * One row of the follow list. It binds its own views and keeps a reference to the adapter.
 */
class FollowListActivity$ShareAdapter$ViewHolder extends RecyclerView.ViewHolder {
	@Bind(value = R.id.head)
	ImageView head;
	@Bind(value = R.id.follow)
	ImageView follow;
	@Bind(value = R.id.name)
	TextView name;
	@Bind(value = R.id.user_info)
	TextView userInfo;
	@Bind(value = R.id.location)
	TextView location;

	final FollowListActivity$ShareAdapter adapter;
	FollowListActivity$ShareAdapter$ViewHolder(FollowListActivity$ShareAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		// Binding in the constructor sets the fields before any bindViewHolder call reaches this
		// holder.
		ButterKnife.bind(this, itemView);
	}
}
