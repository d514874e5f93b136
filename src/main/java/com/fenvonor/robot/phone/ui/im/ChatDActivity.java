/*
 * Shows a read-only chat transcript taken from the launching intent. onCreate drops the window
 * title, sets the layout and turns on a dark status bar. It then binds the views, sets the title
 * bar and fills the message list with a ChatAiAdapter.
 */
package com.fenvonor.robot.phone.ui.im;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.util.StatusBarUtils;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.business.data.immessage.ChatMsg;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

/**
 * 聊天界面
 */
public class ChatDActivity extends StatActivity {

	@Bind(R.id.iv_titlebar_back)
	ImageView ivTitlebarBack;

	@Bind(R.id.iv_titlebar_right_icon)
	ImageView ivTitlebarRightIcon;

	@Bind(R.id.tv_titlebar_title)
	TextView tvTitlebarTitle;

	@Bind(R.id.rv_messages)
	RecyclerView rvMessages;

	@Override protected void onCreate(final Bundle savedInstanceState) {
		// Window features must be requested before setContentView, which the platform enforces by
		// throwing.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_d);
		StatusBarUtils.setStatusBarDarkMode(true, this);
		// Binding runs after setContentView so the ids can be found in the content view.
		ButterKnife.bind(this);
		setupTitle();
		setupRecyclerView();
	}

	private void setupRecyclerView() {
		rvMessages.setLayoutManager(new LinearLayoutManager(this));

		ChatMsg chatMsg = (ChatMsg) IntentExtras.getChatMsg(this);

		ChatAiAdapter adapter = new ChatAiAdapter(this);
		// The list is handed over before setAdapter, so the first layout sees it without a change
		// notification; a null extra would throw inside setChatMsg.
		adapter.setChatMsg(chatMsg);
		rvMessages.setAdapter(adapter);

		// Starts the list at the newest message, which is the last item.
		rvMessages.getLayoutManager().scrollToPosition(adapter.getItemCount() - 1);
	}

	private void setupTitle() {
		tvTitlebarTitle.setText("和菠菠的聊天");
		ivTitlebarBack.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.iv_titlebar_back)
	public void onLeftClick(final View view) {
		this.onBackPressed();
	}

	@OnClick(R.id.iv_titlebar_right_icon)
	public void onRightClick(final View view) {

	}
}
