package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;

/**
 * The change runs only when the dialog is confirmed; cancel does nothing.
 */
class FollowListActivity$ShareAdapter$2$1 implements ConfirmCallback {
	final FollowListActivity$ShareAdapter$2 parent;

	FollowListActivity$ShareAdapter$2$1(FollowListActivity$ShareAdapter$2 parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel(boolean cancelOrConfirm) {
	}

	@Override
	public void onConfirm(boolean cancelOrConfirm) {
		this.parent.adapter.toggleFollow(
				this.parent.result,
				this.parent.holder);
	}
}
