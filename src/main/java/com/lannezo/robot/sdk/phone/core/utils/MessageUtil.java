/*
 * Static helpers for user messages, dialogs and formatting. Debug toasts appear only when
 * debugEnabled is true, a context has been stored and this app's activity is on top; they are
 * posted to the main thread. appContext is kept from the first call to setAppContext or initToast,
 * and later contexts are ignored. The dialog overloads all end in one method that builds an
 * AlertDialog for an Activity, while the time, version and duration helpers stand alone.
 */
package com.lannezo.robot.sdk.phone.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.utils.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageUtil {

	private static final String TAG = MessageUtil.class.getSimpleName();

	private static String defaultTitle = "提示";

	static Context appContext;
	/**
	 * Passed straight to Toast.makeText, where 0 means Toast.LENGTH_SHORT.
	 */
	public static int toastDuration = 0;
	static Toast toast;

	public static void initToast(Context context) {
		setAppContext(context);
		if (toast == null) {
			// The cached toast is built once; logDebug makes a new Toast for each message instead.
			toast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
		}
	}

	public static void setAppContext(Context appContext) {
		// The first context wins, so calls with other contexts leave the stored one unchanged.
		if (MessageUtil.appContext == null) {
			MessageUtil.appContext = appContext;
		}
	}

	public static void showDialog(Context context, String message,
			String title, OnClickListener btnListener) {
		// Defaults: no negative button, the label 确定, and not cancelable.
		showDialog(context, message, title, btnListener, null, "确定", null, false);
	}

	/**
	 * 显示对话框
	 * 
	 * @param context
	 * @param message
	 *            信息
	 * @param title
	 *            标题
	 * @param positiveListener
	 *            正面的按钮
	 * @param negativeListener
	 *            反面的按钮
	 * @param positiveText
	 *            正面按钮文字
	 * @param negativeText
	 *            反面的按钮文字
	 * */
	public static void showDialog(Context context, String message,
			String title, OnClickListener positiveListener,
			OnClickListener negativeListener, String positiveText,
			String negativeText, boolean isCancelable) {

		showDialog(context, message, title, positiveListener, negativeListener,
				null, positiveText, negativeText, null, isCancelable, false);
	}

	// isOverlay 为 true 时显示在其他窗口上面
	public static void showDialog(Context context, String message,
			String title, OnClickListener positiveListener,
			OnClickListener negativeListener, OnClickListener neutralListener,
			String positiveText, String negativeText, String neutralText,
			boolean isCancelable, boolean isOverlay) {
		// A null or non-Activity context shows nothing.
		if (context != null && context instanceof Activity) {
			Builder builder = new Builder(context);
			if (!TextUtils.isEmpty(title)) {
				builder.setTitle(title);
			}
			builder.setMessage(message);
			// A positive button is always added; the custom label is used only when a listener is
			// also given, otherwise the button reads 确定 and keeps whatever listener was passed.
			if (positiveListener != null && !TextUtils.isEmpty(positiveText)) {
				builder.setPositiveButton(positiveText, positiveListener);
			} else {
				builder.setPositiveButton("确定", positiveListener);
			}

			if (!TextUtils.isEmpty(negativeText)) {
				builder.setNegativeButton(negativeText, negativeListener);
			}

			if (!TextUtils.isEmpty(neutralText)) {
				builder.setNeutralButton(neutralText, neutralListener);
			}
			AlertDialog dialog = builder.create();
			if (isOverlay) {
				// TYPE_SYSTEM_ALERT places the dialog above other apps' windows, which on Android
				// requires the overlay permission.
				dialog.getWindow().setType(
						WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			}
			dialog.setCancelable(isCancelable);
			// Nothing is shown for an Activity that is finishing.
			if (!((Activity) context).isFinishing()) {
				dialog.show();
			}
		}
	}

	static boolean debugEnabled = false;

	public static void logDebug(final String message) {
		// Does nothing unless debugEnabled has been set to true; any other failure is printed and
		// swallowed.
		if (!debugEnabled) {
			return;
		}
		try {
			if (appContext == null) {
				Log.e(TAG, "the context is null");
			} else {
				if (isAppInBackground(appContext)) {
					Log.e(TAG, "the context is outside");
					return;
				}
				if (TextUtils.isEmpty(message)) {
					Log.e(TAG, "the msg is null");
					return;
				}
				// Posted to the main thread because a Toast must be shown from a Looper thread;
				// the log line below runs at once.
				CoreServices.getStore().runOnMain(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(appContext, message, toastDuration).show();
					}
				});
				Log.d(TAG, message);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否在后台
	 */
	private static boolean isAppInBackground(Context context) {
		boolean ret = false;
		// Compares the package of the top task's activity with this app's package; a
		// SecurityException from getRunningTasks leaves false, so messages are still shown.
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			ComponentName cn = tasks.get(0).topActivity;
			if (cn != null) {
				ret = !cn.getPackageName().equals(appContext.getPackageName());
				Log.d("system", "the am package:" + cn.getPackageName());
			} else {
				ret = false;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}

	public static void logInfo(String message) {
		log("msg", message);
	}

	public static void logTagged(String tag, String message, String tags) {
	}

	public static void logWarning(String message) {
	}

	
	public static void showMessage(String message) {
		// The toast and log go through logDebug, so with debugging off only the timestamped
		// logWarning call remains.
		logDebug("" + message);
		logWarning(currentTimeShort() + ":" + message);

	}


	/**
	 * 获取当前时间 方便打log
	 */
	public static String currentTimeShort() {
		// Dashes replace colons, so 14:05:09 prints as 14-05-09.
		return formatTime(System.currentTimeMillis(), "HH-mm-ss");
	}

	public static String formatDateTime(long time) {
		return formatTime(time, "yyyy-MM-dd-HH-mm-ss");
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatTime(long time, String rex) {
		// A new SimpleDateFormat is made on each call, in the default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(rex);
		return sdf.format(new Date(time));
	}

	public static String getVersionName(Context context) {
		String versionName = null;
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			// 获取当前应用的包信息
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			// Gives fallback text instead of null when the package lookup fails.
			versionName = "none version";
		}
		return versionName;
	}

	public static int getVersionCode(Context context) {
		// Stays -1 when the package lookup fails.
		int versionCode = -1;
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			// 获取当前应用的包信息
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionCode = packInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static String formatDuration(long ms) {
		// Splits ms into days, hours, minutes and seconds and leaves out zero units other than
		// seconds. Example: 3723000 gives "1 hours 2 minutes 3 seconds " and 0 gives "0 seconds ";
		// each part ends with a space and the leftover milliseconds are dropped.
		long days = ms / (1000 * 60 * 60 * 24);
		long hours = (ms % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (ms % (1000 * 60 * 60)) / (1000 * 60);
		long second = (ms % (1000 * 60)) / 1000;
		StringBuffer result = new StringBuffer();
		if (days > 0) {
			result.append(days + " days ");
		}
		if (hours > 0) {
			result.append(hours + " hours ");
		}
		if (minutes > 0) {
			result.append(minutes + " minutes ");
		}
		result.append(second + " seconds ");
		return result.toString();
	}

}
