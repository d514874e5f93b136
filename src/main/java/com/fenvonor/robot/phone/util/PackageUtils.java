package com.fenvonor.robot.phone.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Package and running-task queries.
 */
public class PackageUtils {

    public static int getVersionCode(Context context) {
        return ToastUtil.getVersionCode(context);
    }

    /**
     * Whether the top activity of the app's task is the one with this (local) class name. When
     * the system gives no task (Android 5 and later list only the caller's own tasks, and may list
     * none), the activity itself is asked: it is on top while it is not finishing. Null when the
     * activity is gone.
     */
    public static Boolean isTopActivity(Activity activity, String className) {
        if (activity == null || className == null) {
            return null;
        }
        try {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                ComponentName top = tasks.get(0).topActivity;
                return top.getClassName().endsWith(className);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return activity.getClass().getName().endsWith(className) && !activity.isFinishing();
    }

    public static Boolean isForeground(Activity activity, String className) {
        return isTopActivity(activity, className);
    }
}
