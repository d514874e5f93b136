package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back icon listener. It forwards to back(), and ButterKnife's debouncing drops repeated clicks
 * that arrive together.
 */
class FollowListActivity$$ViewBinder$1 extends DebouncingOnClickListener {
	final FollowListActivity$$ViewBinder binder;
	final FollowListActivity activity ;
	FollowListActivity$$ViewBinder$1(FollowListActivity$$ViewBinder binder,FollowListActivity activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		this.activity.back();
	}
}
