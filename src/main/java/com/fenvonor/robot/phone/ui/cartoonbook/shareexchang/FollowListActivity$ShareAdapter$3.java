package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.FollowResult;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;

import java.util.List;

class FollowListActivity$ShareAdapter$3
		implements
			TaskCallback {
	final FollowResult result;
	final FollowListActivity$ShareAdapter adapter;
	final FollowListActivity$ShareAdapter$ViewHolder holder;

	FollowListActivity$ShareAdapter$3(FollowListActivity$ShareAdapter adapter,
			FollowResult result,
			FollowListActivity$ShareAdapter$ViewHolder holder) {
		this.adapter = adapter;
		this.result = result;
		this.holder = holder;
	}

	@Override
	public void taskFail(String urlAddress, int statusCode, Object responseObject) {
		// On failure isfollow stays as it was.
		ToastUtil.show("网络异常,请稍后重试..");
	}

	@Override
	public void taskOk(String urlAddress, Object resultObject) {
		handleFollowResponse(urlAddress, (Response) resultObject);
	}

	public void handleFollowResponse(String urlAddress, Response response) {
		if (response.isSuccess()) {
			// On the following tab the action is always an unfollow. On followers the message
			// depends on isfollow before it is flipped.
			if (adapter.activity.showFollowing) {
				ToastUtil.show("取消关注成功");
			} else {
				ToastUtil.show(result.isfollow ? "取消关注成功" : "关注成功");
			}

			// Flip only after the toast has read the old state.
			result.isfollow = !result.isfollow;
			if (adapter.activity.showFollowing) {
				// An unfollowed person leaves the following list. The position is read from the
				// holder when the reply arrives, not when the tap happened.
				adapter.removeItem(holder.getAdapterPosition());
				adapter.getAdapter().notifyItemRemoved(
						holder.getAdapterPosition());
			} else {
				// On the followers tab the row stays in place; only its isfollow has changed.
				adapter.appendItems((List) null);
			}
			return;
		}
		ToastUtil.show("失败了,请稍后重试..");
	}
}
