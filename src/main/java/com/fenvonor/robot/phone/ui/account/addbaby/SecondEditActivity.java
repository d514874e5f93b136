/*
 * Single-field text editor opened for result: the mode extra decides the title and prefilled text,
 * and the confirm button returns the trimmed text. Result 0 with the text in the msg extra means
 * success; result 1 means cancel, empty input, a missing mode or a failed server update. In
 * edit_name mode the text is returned directly, while any other mode first sends it through
 * updateUserinfo. start fills both extras that this screen reads.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.common.util.Logger;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.util.StatusBarUtils;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.core.util.ToastUtil;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

public class SecondEditActivity extends StatActivity {

	@Bind(R.id.im_title_leftbtn)
	ImageView imTitleLeftbtn;
	@Bind(R.id.tv_title_name)
	TextView tvTitleName;
	@Bind(R.id.im_title_rightbtn)
	ImageView imTitleRightbtn;
	@Bind(R.id.et_name)
	EditText etName;
	@Bind(R.id.rl_edit_text)
	RelativeLayout rlEditText;

	/**
	 * Cleared only for edit_name; in every other mode confirm saves through the server before
	 * returning.
	 */
	boolean saveToServer = true;
	
	private String mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_edit);
		ButterKnife.bind(this);
		StatusBarUtils.setStatusBarDarkMode(true, this);

		// mode must be read before initViews, which switches on it.
		mode = readMode();
		initViews();
	}

	private void initViews() {
		// readMode() already finished the activity when no mode was given
		if (mode == null) {
			return;
		}
		switch (mode) {
		case "edit_name": {
			String oldName = getIntent().getStringExtra("msg");

			imTitleLeftbtn.setVisibility(View.VISIBLE);// 取消
			imTitleRightbtn.setImageResource(R.drawable.hook);// 完成

			if (!TextUtils.isEmpty(oldName)) {
				etName.setText(oldName);
			}
			etName.requestFocus();// 获得焦点
			etName.setFocusable(true);// 设置可获得焦点
			etName.selectAll();// 全选
			etName.setSelectAllOnFocus(true);// 获取焦点时全选

			saveToServer = false;
			ToastUtil.setKeyboardVisible(true, etName);
			tvTitleName.setText("宝宝昵称");
			break;
		}
		case "edit_relation": {
			String msg = getIntent().getStringExtra("msg");

			imTitleLeftbtn.setVisibility(View.VISIBLE);// 取消
			imTitleRightbtn.setImageResource(R.drawable.hook);// 完成

			if (!TextUtils.isEmpty(msg)) {
				etName.setText(msg);
			}
			etName.requestFocus();
			etName.setFocusable(true);
			etName.selectAll();
			etName.setSelectAllOnFocus(true);
			
			ToastUtil.setKeyboardVisible(true, etName);
			tvTitleName.setText("您是宝宝的");
			break;
		}
		// No view setup here or in default, and saveToServer stays true.
		case "edit_birth": {
			break;
		}
		default:
			break;
		}
	}
	
	/** 读取模式 */
	private String readMode() {
		Intent i = getIntent();
		// Both a missing intent and an empty mode close the screen with result 1 and return null,
		// so initViews does nothing.
		if (i == null) {
			setResult(1);
			finish();
			return null;
		} else {
			String m = i.getStringExtra("mode");
			if (TextUtils.isEmpty(m)) {
				setResult(1);
				finish();
				return null;
			} else {
				return m;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through the cancel path, so the caller receives result 1.
		onLeftBtnPressed(null);
	}

	@OnClick(R.id.im_title_rightbtn)
	public void onRightBtnPressed(View view) {
		// Leading and trailing spaces are trimmed, so input of only spaces counts as empty.
		final String nickname = etName.getText().toString().trim();
		final Intent intent = new Intent();
		if (TextUtils.isEmpty(nickname)) {
			// Empty input sets result 1 but does not finish, so the screen stays open for another
			// try.
			setResult(1);
		} else {
			Logger.debug("changename", ""+saveToServer);
			if (saveToServer) {
				// Sends the text as the third argument with the other fields null or 0; the result
				// is set and the screen finished only inside the callback.
				ServiceLocator.getContentManager().updateUserinfo(null, 0, nickname, null, new TaskCallback() {
					@Override
					public void taskOk(String method, Object response) {
						handleResult(method, (Response<?>) response);
					}
					
					public void handleResult(String method, Response<?> rsp) {
						// Only a successful response returns the text with result 0; otherwise a
						// toast is shown and result 1 returned.
						if (rsp.isSuccess()) {
							intent.putExtra("msg", nickname);
							Logger.debug("changename", nickname);
							setResult(0, intent);
							finish();
						} else {
							com.fenvonor.common.util.CustomToast.makeText(SecondEditActivity.this, "更新关系失败.请稍后重试", com.fenvonor.common.util.CustomToast.DURATION);
							com.fenvonor.common.util.CustomToast.show();
							setResult(1);
							finish();
						}
					}
					
					@Override
					public void taskFail(String method, int httpStatus, Object info) {
						com.fenvonor.common.util.CustomToast.makeText(SecondEditActivity.this, "更新关系失败.请稍后重试", com.fenvonor.common.util.CustomToast.DURATION);
						com.fenvonor.common.util.CustomToast.show();
						setResult(1);
						finish();
					}
				});
			} else {
				Logger.debug("changename", nickname);
				intent.putExtra("msg", nickname);
				setResult(0, intent);
				finish();
			}
		}
	}

	@OnClick(R.id.im_title_leftbtn)
	public void onLeftBtnPressed(View view) {
		setResult(1);
		finish();
	}

	/**
	 * Puts mode and the current value under the keys readMode and initViews read; the caller gets
	 * the outcome in onActivityResult under requestCode.
	 */
	public static void start(Activity host, String origin, String mode, int requestCode) {
		Intent intent = new Intent(host, SecondEditActivity.class);
		intent.putExtra("mode", mode);
		intent.putExtra("msg", origin);
		host.startActivityForResult(intent, requestCode);
	}
}
