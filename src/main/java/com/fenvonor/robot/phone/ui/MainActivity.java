package com.fenvonor.robot.phone.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.biz.SystemManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.core.util.UiUtil;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.mainpage.main.BasicFragment;
import com.fenvonor.robot.phone.ui.mainpage.main.base.MainPageController;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.util.PermissionUtil;
import com.fenvonor.robot.sdk.stats.StatisticsManager;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;

/**
 * @ClassName: MainActivity
 * @Description: 主界面
 */
public class MainActivity extends StatActivity {

    public static final String TAG = MainActivity.class.getSimpleName();

	ProgressDialog progressDialog;
	View currentView;

	int installRequestCode = 1000;

	String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

	private Handler handler = new Handler();

	/**
	 * The order here is relied on: the layout is set before the controller and dialog factory bind
	 * to this activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// has to run before super.onCreate
		if (UiUtil.needsPreCreateFix(this)) {
			UiUtil.applyPreCreateFix(this);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		MainPageController.getInstance().init(this);
		ServiceLocator.getAccountManager().getServerParams();
		DialogHelper.getDialogFactory().bindActivity(this);

		UiUtil.setSoftInputVisible(false, getCurrentFocus());

		//首页授权dialog
		if (PermissionUtil.getDeniedPermissions(this, locationPermissions).size() != 0){
			AndPermission.with(this).runtime().permission(Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_FINE_LOCATION)
					.onGranted(new MainActivity$2(this))
					.onDenied(new MainActivity$1(this))
					.start();
		}

		/* 升级回调 */
		SystemManager.getInstance().regCheckUpdateListener(new MainActivity$3(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for the install request re-runs the upgrade check; everything else,
		// including a cancelled install request, goes to the fragment in R.id.fl.
		if (resultCode == RESULT_OK && requestCode == installRequestCode) {
			SystemManager.getInstance().checkForceUpgrade();
		} else {
			BasicFragment basicFragment = (BasicFragment) getSupportFragmentManager().findFragmentById(R.id.fl);
			Logger.info("shareDialog", basicFragment + "");
			if (null != basicFragment) {
				basicFragment.dispatchActivityResult(requestCode, resultCode, data);
			}
		}
	}

	public boolean isUpdateBannerVisible() {
		BasicFragment basicFragment = (BasicFragment) getSupportFragmentManager().findFragmentById(R.id.fl);
		return basicFragment.ta_need_update.getVisibility() == View.VISIBLE;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JPush resume and pause calls are kept as a pair with onPause.
		JPushInterface.onResume(this);
		// Runs on every resume, so a pending goto intent is handled whenever the screen comes
		// back.
		MainPageController.getInstance().handleIntentGoto(AccountManager2.getInstance().getGotoIntent(), this);

		// A report event with the time and phone number is sent on every resume, not just the
		// first.
		String clickTime = DateUtils.currentTimestampCompact();
		String PhoneNumber = ServiceLocator.getEngine().getUserPhone();
		HashMap<String, String> params = new HashMap<>();
		params.put("ClickTime", clickTime);
		params.put("PhoneNumber", PhoneNumber);
		StatisticsManager.getInstance().onEventWithParams(this, "report", params);

	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: the controller gets it first, and only when it declines does a
		// second press within the window exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (!MainPageController.getInstance().dispatchBack()) {
				Logger.info("back", "main back...");

				UiUtil.exitOnDoubleBack(MainActivity.this, "再按一次退出", true, handler);

			}
			Logger.info("back", "main back...end");
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	public View getCurrentView() {
		return currentView;
	}

	public void setCurrentView(View currentView) {
		this.currentView = currentView;
	}

}
