package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.text.TextUtils;
import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.FollowResult;

class FollowListActivity$ShareAdapter$1
		implements
			View.OnClickListener {
	final FollowResult result;
	final FollowListActivity$ShareAdapter adapter;
	FollowListActivity$ShareAdapter$1(FollowListActivity$ShareAdapter adapter,
			FollowResult item) {
		this.adapter = adapter;
		this.result = item;
	}

	@Override
	public void onClick(View view) {
		// Opens the profile by groupid when it is set, otherwise by userid as a string. The last
		// argument is true exactly when groupid is empty.
		PersonalHomePageActivity.start(adapter.context,
				TextUtils.isEmpty(this.result.groupid) ? "" + this.result.userid : this.result.groupid, TextUtils.isEmpty(this.result.groupid));
	}
}
