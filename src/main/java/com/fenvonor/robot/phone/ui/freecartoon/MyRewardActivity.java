/*
 * Shows the user's reward summary: three counts and a list of reward details, or a message when
 * there are none. Every onResume shows a loading dialog and requests the invite info again through
 * CartoonManager. The callback dismisses the dialog, then either fills the counts and list or
 * shows a network toast and closes the screen.
 */
package com.fenvonor.robot.phone.ui.freecartoon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.InvitecodeInfoResult;
import com.fenvonor.robot.app.appbean.cartoon.InvitecodeResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

public class MyRewardActivity extends StatActivity {
	
	private static final String tag = MyRewardActivity.class.getSimpleName();

	@Bind(R.id.list)
	RecyclerView list;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.nodrawnum)
	TextView nodrawnum;
	@Bind(R.id.inviteeffect)
	TextView inviteeffect;
	@Bind(R.id.invitesucc)
	TextView invitesucc;
	@Bind(R.id.no_reward)
	TextView noReward;

	MyRewardAdapter adapter;
	/**
	 * Set by showInfo and read when building the no-reward message.
	 */
	InvitecodeInfoResult info;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.free_cartoon_list);
		ButterKnife.bind(this);
		
		title.setText("我的奖励");
		
		list.setVisibility(View.VISIBLE);
		noReward.setVisibility(View.GONE);
		
        adapter = new MyRewardAdapter(this, this, list, new LinearLayoutManager(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each path of the request callback dismisses this dialog.
		DialogHelper.getDialogFactory().showLoading(this);
		reload();
	}

	@OnClick((R.id.back))
	public void back() {
		finish();
	}
	
	/**
	 * Also restores the list-visible state, so a success after an earlier empty result shows the
	 * list again unless the caller hides it afterwards.
	 */
	final void showInfo(InvitecodeInfoResult i) {
		list.setVisibility(View.VISIBLE);
		noReward.setVisibility(View.GONE);
		info = i;
		nodrawnum.setText("" + i.nodrawnum);
        inviteeffect.setText("" + i.inviteeffect);
        invitesucc.setText("" + i.invitesucc);
	}
	
	private void requestInviteInfo() {
		// Clears the old rows before the request starts, so stale details are not shown while
		// loading.
		adapter.clearItems();
		CartoonManager.getInstance().getInviteInfo(new TaskCallback() {

			@Override
			public void taskOk(String tag, Object response) {
				handleInviteInfo(tag, (Response<InvitecodeInfoResult>)response);
			}

			@Override
			public void taskFail(String tag, int errorCode, Object data) {
				DialogHelper.getDialogFactory().dismissLoading();
				showNetworkError();
			}
			
			protected void showNetworkError() {
				ToastUtil.showToast("网络异常,请稍后查看..");
				// Any failed or unsuccessful response closes the screen after the toast.
				finish();
			}
			
			@SuppressWarnings({ "unchecked" })
			protected void handleInviteInfo(String tag, Response<InvitecodeInfoResult> response) {
				DialogHelper.getDialogFactory().dismissLoading();
				if(response.isSuccess()) {
					// Must come before the emptiness check, because the message below reads info.
					showInfo(response.result);
					
					if (response.result.detail == null || response.result.detail.isEmpty()) {
						list.setVisibility(View.GONE);
						noReward.setVisibility(View.VISIBLE);
                        // With invitesucc = 3, the first message is used with 3 in place of %s.
                        // With 0, the fixed second message is shown.
                        noReward.setText(info.invitesucc != 0 ? String.format("您已成功推荐%s人，被推荐人使用超过七天后即为推荐生效，可领取绘本",info.invitesucc):"您还没有可以领取的绘本，快去推荐给好友赢取资格吧");
					} else {
						adapter.clearItems();
						// The whole detail list arrives in this one response and is added in a
						// single call.
						adapter.addPageWithHeaders(response.result.detail);
						adapter.pauseLoading();
						adapter.setFooterEndSilently();
					}
				} else {
					showNetworkError();
				}
			}
		});
	}
	
	private void reload() {
		requestInviteInfo();
	}

	public static void start(Context c, InvitecodeResult result) {
		Intent i = new Intent(c, MyRewardActivity.class);
		IntentExtras.putExtra(i, result);
		c.startActivity(i);
	}
}
