package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.FollowResult;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class FollowListActivity$ShareAdapter$2
		implements
			View.OnClickListener {
	final FollowResult result;
	final FollowListActivity$ShareAdapter adapter;
	final FollowListActivity$ShareAdapter$ViewHolder holder;
	FollowListActivity$ShareAdapter$2(FollowListActivity$ShareAdapter adapter,
			FollowResult item,
			FollowListActivity$ShareAdapter$ViewHolder holder) {
		this.adapter = adapter;
		this.result = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// On the following tab every tap unfollows, so it asks for confirmation first. On the
		// followers tab it toggles at once without asking.
		if (adapter.activity.showFollowing) {
			DialogHelper.getDialogFactory().showConfirmDialog(
					adapter.context,
					"提示",
					"确定",
					"再想想",
					"您确定要取消关注吗?",
					new FollowListActivity$ShareAdapter$2$1(this),
					true);
		} else {
			adapter.toggleFollow(this.result, holder);
		}
	}
}
