package com.fenvonor.robot.phone.core.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Activity helpers of MainActivity; the soft keyboard comes from
 * com.fenvonor.robot.phone.util.ToastUtil.
 */
public class UiUtil extends com.fenvonor.robot.phone.util.ToastUtil {

    private static final String TAG = "UiUtil";

    /**
     * Time in which a second back press exits.
     */
    private static final long EXIT_INTERVAL = 2000L;

    private static boolean exitPending;

    /**
     * Android 8.0 refuses a fixed orientation for a translucent or floating activity ("Only
     * fullscreen opaque activities can request orientation"); such an activity needs the fix
     * before super.onCreate.
     */
    public static boolean needsPreCreateFix(Activity activity) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            return false;
        }
        TypedArray ta = activity.obtainStyledAttributes(
                new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        boolean result = ta.getBoolean(0, false) || ta.getBoolean(1, false);
        ta.recycle();
        return result;
    }

    /**
     * Drops the requested orientation of the activity.
     */
    public static void applyPreCreateFix(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            Log.e(TAG, "applyPreCreateFix: " + e);
        }
    }

    /**
     * The first back press shows the message; a second one within two seconds finishes the
     * activity (finish) or moves its task to the back.
     */
    public static void exitOnDoubleBack(Activity activity, String message, boolean finish, Handler handler) {
        if (exitPending) {
            exitPending = false;
            if (finish) {
                activity.finish();
            } else {
                activity.moveTaskToBack(true);
            }
            return;
        }
        exitPending = true;
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPending = false;
            }
        }, EXIT_INTERVAL);
    }
}
