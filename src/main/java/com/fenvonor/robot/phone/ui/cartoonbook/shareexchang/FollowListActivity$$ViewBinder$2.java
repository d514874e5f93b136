package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Following tab listener. It passes the clicked view so refrashView can tell the two tabs apart by
 * id.
 */
class FollowListActivity$$ViewBinder$2 extends DebouncingOnClickListener {

	final FollowListActivity$$ViewBinder binder;
	final FollowListActivity activity ;

	FollowListActivity$$ViewBinder$2(FollowListActivity$$ViewBinder binder,FollowListActivity activity) {
		this.binder = binder;
		this.activity = activity ;
	}

	@Override
	public void doClick(View view) {
        this.activity.refrashView(view);
    }
}
