package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Followers tab listener. It calls the same method as the following tab, which branches on the
 * view id.
 */
class FollowListActivity$$ViewBinder$3 extends DebouncingOnClickListener {
	final FollowListActivity$$ViewBinder binder;
	final FollowListActivity activity ;
	FollowListActivity$$ViewBinder$3(FollowListActivity$$ViewBinder binder,FollowListActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

	@Override
	public void doClick(View view) {
		this.activity.refrashView(view);
	}
}
