/*
 * Main screen of the phone app. onCreate sets up the page controller and dialog factory, asks for
 * location access when it is missing, and registers an update listener that shows download
 * progress and then installs, or first sends the user to the settings screen for unknown app
 * sources. Results from that settings screen come back through onActivityResult, and all other
 * results go to the fragment in R.id.fl. onResume forwards a pending navigation intent and reports
 * a statistics event, and the back key goes to the page controller before the double-press exit.
 */
package com.fenvonor.robot.phone.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.system.VersionUpdateResult;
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
import com.fenvonor.robot.phone.ui.util.ToastUtil;
import com.fenvonor.robot.sdk.stats.StatisticsManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * @ClassName: MainActivity
 * @Description: 主界面
 */
public class MainActivity extends StatActivity {

    public static final String TAG = MainActivity.class.getSimpleName();

	ProgressDialog progressDialog;
	View currentView;

	/**
	 * Request code for the unknown-sources settings screen; onActivityResult compares against it
	 * to decide whether to retry the forced upgrade.
	 */
	int installRequestCode = 1000;
	/** Registered with SystemManager in onCreate and taken off again in onDestroy. */
	SystemManager.CheckUpdateListener<VersionUpdateResult> checkUpdateListener;

	/**
	 * The prompt below appears only when at least one of these two permissions is still denied.
	 */
	String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// has to run before super.onCreate
		if (UiUtil.needsPreCreateFix(this)) {
			UiUtil.applyPreCreateFix(this);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The controller and the dialog factory are given this activity before any permission or
		// update callback can need them.
		MainPageController.getInstance().init(this);
		ServiceLocator.getAccountManager().getServerParams();
		DialogHelper.getDialogFactory().bindActivity(this);

		UiUtil.setSoftInputVisible(false, getCurrentFocus());

		//首页授权dialog
		if (PermissionUtil.getDeniedPermissions(this, locationPermissions).size() != 0){
			AndPermission.with(this).runtime().permission(Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_FINE_LOCATION)
					.onGranted(new Action<List<String>>() {
						@Override
						public void onAction(List<String> permissions) {
						}
					})
					.onDenied(new Action<List<String>>() {
						/**
						 * Lists the denied permissions in a toast.
						 */
						@Override
						public void onAction(List<String> permissions) {
							List<String> permissionNames = Permission.transformText(MainActivity.this, permissions);
							// Each name is followed by "、", so two names A and B give "A、B、"; the
							// substring then drops the last character, giving "A、B". An empty list
							// leaves the string empty and no toast is shown.
							String messageString = "";
							Iterator iterator = permissionNames.iterator();

							while(iterator.hasNext()) {
								String name = (String)iterator.next();
								messageString = messageString + name + "、";
							}

							if (!TextUtils.isEmpty(messageString)) {
								ToastUtil.showToast(getString(R.string.permission_hint, messageString.substring(0, messageString.length() - 1)));
							}
						}
					})
					.start();
		}

		/* 升级回调 */
		SystemManager.getInstance().regCheckUpdateListener(checkUpdateListener = new SystemManager.CheckUpdateListener<VersionUpdateResult>() {
			@Override
			public void onCheckOk(final String ver, final int verCode, final String changeLog) {
			}

			@Override
			public void onCheckFail(final boolean systemErr, final String errInfo) {
			}

			@Override
			public void willSetup() {
			}

			@Override
			public void onBeginDownload() {
				// A new dialog is created each time a download starts and kept in the field so the
				// progress, fail and end callbacks can update or dismiss it.
				progressDialog = new ProgressDialog(MainActivity.this);
				progressDialog.setMessage("正在下载...");
				progressDialog.setMax(100);
				// Style 1 is the horizontal bar; it is not cancelable so it stays up until the
				// download ends or fails.
				progressDialog.setProgressStyle(1);
				progressDialog.setCancelable(false);
				progressDialog.setIndeterminate(false);
				progressDialog.show();
			}

			@Override
			public void onFailDonwload(final int statueCode, final boolean isNetErr) {
				// The null check covers a failure reported before any download dialog was created.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onEndDownload() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// With install permission the forced upgrade check runs at once; without it the
				// settings screen for this package opens, and onActivityResult continues the flow
				// when it returns.
				final boolean b = SystemManager.getInstance().isHaveInstallPermission(MainActivity.this);
				if (b) {
					SystemManager.getInstance().checkForceUpgrade();
				}
				else {
					final Uri packageURI = Uri.parse("package:" + getPackageName());
					final Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", packageURI);
					startActivityForResult(intent, installRequestCode);
				}
			}

			@Override
			public void onDoingDonwload(final int totalSize, final int finishedPercent) {
				if (progressDialog != null) {
					// finishedPercent is set directly because the maximum was set to 100, so 40
					// fills 40 percent of the bar.
					progressDialog.setProgress(finishedPercent);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for installRequestCode retries the upgrade; a cancelled install
		// request and every other request go to the fragment.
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
		// The caller must make sure a BasicFragment is attached to R.id.fl, since its update
		// banner is read with no null check.
		BasicFragment basicFragment = (BasicFragment) getSupportFragmentManager().findFragmentById(R.id.fl);
		return basicFragment.ta_need_update.getVisibility() == View.VISIBLE;
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Runs on every resume, so a goto intent stored by AccountManager2 is handled whenever the
		// screen comes back.
		MainPageController.getInstance().handleIntentGoto(AccountManager2.getInstance().getGotoIntent(), this);

		// Each resume sends one "report" event carrying the current compact timestamp and the
		// user's phone number.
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
		// Takes off the same listener instance registered in onCreate, so SystemManager stops
		// calling back into this destroyed activity.
		SystemManager.getInstance().unregCheckUpdateListener(checkUpdateListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The page controller gets the back press first; only when it returns false does the
			// double-press exit run with its "press again to exit" message.
			if (!MainPageController.getInstance().dispatchBack()) {
				Logger.info("back", "main back...");

				UiUtil.exitOnDoubleBack(MainActivity.this, "再按一次退出", true, handler);

			}
			Logger.info("back", "main back...end");
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// The back key is always consumed here, so super never sees it.
		return true;
	}

	/**
	 * Holds whatever view another class last set; this activity does not set it itself.
	 */
	public View getCurrentView() {
		return currentView;
	}

	public void setCurrentView(View currentView) {
		this.currentView = currentView;
	}

}
