package com.fenvonor.robot.phone.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Toasts, simple alert dialogs, the soft keyboard, vibration, version and time helpers. The
 * context-less calls use the application context given to init (PhonePrefs.init).
 */
public class ToastUtil {

    private static final String TAG = "ToastUtil";

    public enum Duration {
        SHORT, LONG
    }

    static Context appContext;

    private static Handler mainHandler;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static void attach(Activity activity) {
        init(activity);
    }

    // ---- toasts

    public static void show(String message) {
        toast(appContext, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(String message) {
        show(message);
    }

    /**
     * The text of a string resource; nothing before init.
     */
    public static void showToast(int resId) {
        if (appContext != null) {
            show(appContext.getString(resId));
        }
    }

    public static void showShort(String message) {
        show(message);
    }

    public static void showLong(String message) {
        toast(appContext, message, Toast.LENGTH_LONG);
    }

    public static void showIn(Activity activity, String message) {
        toast(activity, message, Toast.LENGTH_LONG);
    }

    public static void toast(String message) {
        show(message);
    }

    public static void toast(Context context, String message, Duration duration) {
        toast(context, message, duration == Duration.LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showWarning(String message) {
        Log.w(TAG, "" + message);
        showLong(message);
    }

    public static void showError(String message) {
        Log.e(TAG, "" + message);
        showLong(message);
    }

    /**
     * Developer messages: written to the log only.
     */
    public static void showDebug(String message) {
        Log.d(TAG, "" + message);
    }

    public static void debug(String message) {
        Log.d(TAG, "" + message);
    }

    public static void log(String tag, String event, String message) {
        Log.i(tag, event + ":" + message);
    }

    public static void logEvent(String tag, String event, String message) {
        log(tag, event, message);
    }

    public static void record(String tag, String event, String message) {
        log(tag, event, message);
    }

    /**
     * Toasts may be asked for from any thread; they are shown on the main thread. A null context
     * or an empty message shows nothing.
     */
    private static void toast(final Context context, final String message, final int length) {
        if (context == null || TextUtils.isEmpty(message)) {
            Log.d(TAG, "toast not shown: " + message);
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, length).show();
            return;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, length).show();
            }
        });
    }

    // ---- dialogs

    public static void showAlert(Context context, String message, String title, OnClickListener listener) {
        showDialog(context, message, title, listener, null, "确定", null, false);
    }

    public static void showSingleButtonDialog(Context context, String message, String title, String buttonText,
                                              OnClickListener listener) {
        showDialog(context, message, title, listener, null, buttonText, null, true);
    }

    public static void showConfirmDialog(Context context, String message, String title, OnClickListener positiveListener,
                                         OnClickListener negativeListener, String positiveText, String negativeText,
                                         boolean cancelable) {
        showDialog(context, message, title, positiveListener, negativeListener, positiveText, negativeText, cancelable);
    }

    public static void showTwoButtonDialog(Context context, String message, String title, OnClickListener positiveListener,
                                           OnClickListener negativeListener, String positiveText, String negativeText,
                                           boolean cancelable) {
        showDialog(context, message, title, positiveListener, negativeListener, positiveText, negativeText, cancelable);
    }

    public static void showDialog(Context context, String message, String title, OnClickListener positiveListener,
                                  OnClickListener negativeListener, String positiveText, String negativeText,
                                  boolean cancelable) {
        showDialog(context, message, title, positiveListener, negativeListener, null, positiveText, negativeText,
                null, cancelable, false);
    }

    /**
     * Only an Activity that is not finishing shows the dialog. The positive button is always
     * there ("确定" when no text is given); the others only with their text. With overlay the
     * dialog is a system alert window.
     */
    public static void showDialog(Context context, String message, String title, OnClickListener positiveListener,
                                  OnClickListener negativeListener, OnClickListener neutralListener,
                                  String positiveText, String negativeText, String neutralText,
                                  boolean cancelable, boolean overlay) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(TextUtils.isEmpty(positiveText) ? "确定" : positiveText, positiveListener);
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (!TextUtils.isEmpty(neutralText)) {
            builder.setNeutralButton(neutralText, neutralListener);
        }
        AlertDialog dialog = builder.create();
        if (overlay) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    // ---- soft keyboard, vibration

    public static void setSoftInputVisible(boolean visible, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (visible) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void toggleSoftInput(boolean visible, View view) {
        setSoftInputVisible(visible, view);
    }

    public static void vibrate(long milliseconds) {
        if (appContext == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    // ---- version

    /**
     * -1 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? -1 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            Log.e(TAG, "package info: " + e);
            return null;
        }
    }

    // ---- time

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * "HH:mm" → the hour.
     */
    public static int parseHour(String time) {
        return Integer.parseInt(time.split(":")[0].trim());
    }

    /**
     * "HH:mm" → the minute.
     */
    public static int parseMinute(String time) {
        return Integer.parseInt(time.split(":")[1].trim());
    }

    public static String formatMillis(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(millis));
    }

    /**
     * 90061000 ms gives "1 days 1 hours 1 minutes 1 seconds".
     */
    public static String formatDuration(long millis) {
        long days = millis / (24 * 3600 * 1000L);
        long hours = millis % (24 * 3600 * 1000L) / (3600 * 1000L);
        long minutes = millis % (3600 * 1000L) / (60 * 1000L);
        long seconds = millis % (60 * 1000L) / 1000L;
        StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append(" days ");
        if (hours > 0) sb.append(hours).append(" hours ");
        if (minutes > 0) sb.append(minutes).append(" minutes ");
        sb.append(seconds).append(" seconds");
        return sb.toString();
    }
}
