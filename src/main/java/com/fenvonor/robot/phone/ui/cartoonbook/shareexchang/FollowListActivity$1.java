package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import com.fenvonor.robot.app.util.LoadMoreListener;

/**
 * Load-more hook. It reads showFollowing at call time, so each page belongs to the tab selected
 * now, and appends with reset false.
 */
class FollowListActivity$1 implements LoadMoreListener {
	final FollowListActivity activity;

	FollowListActivity$1(FollowListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(int numPages, int nextPageIndex) {
        this.activity.loadFollowList(activity.showFollowing, nextPageIndex, false);
    }
}
