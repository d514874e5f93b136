/*
 * Wraps android.util.Log so that messages appear only when isRelease is false and the message is
 * non-empty. init takes isRelease from its argument, but a LanneZo_kEy file in the app folder
 * forces debug output on. Until init runs, isRelease stays true and every call is dropped.
 */
package com.lannezo.robot.utils;

import com.lannezo.robot.sdk.phone.core.CoreServices;
import android.text.TextUtils;

import com.lannezo.robot.sdk.ReadBookOption;

import java.io.File;

/**
 * Log管理
 *
 */

public class Log {

    public static boolean isRelease = true;	// 是否适用Release模式

    //应用目录下存在EverObo_kEy文件时输出Log日志
    private static String DebugKey = ReadBookOption.getAppFilePath(CoreServices.getStore().getContext())+"LanneZo_kEy";

    /**
     * Log初始化判断
     */
    public static void init(boolean run){
        File file = new File(DebugKey);
        isRelease = run;
        if (file.exists()){
            isRelease = false;
        }
        // Printed directly, bypassing the release check, so the chosen mode always shows in the
        // log.
        android.util.Log.e("LogInit",isRelease+"");
    }

    /**
     * Every method below also drops null messages even in debug mode, since TextUtils.isEmpty
     * treats null as empty.
     */
    public static void e(String tag, String msg) {
        if(!isRelease && !TextUtils.isEmpty(msg))
            android.util.Log.e(tag, msg);
    }


    public static void e(String tag, String msg, Throwable tr) {
        if(!isRelease && !TextUtils.isEmpty(msg))
            android.util.Log.e(tag, msg, tr);
    }


    public static void w(String tag, String msg) {
        if(!isRelease && !TextUtils.isEmpty(msg))
            android.util.Log.w(tag, msg);
    }


    public static void w(String tag, String msg, Throwable tr) {
        if(!isRelease && !TextUtils.isEmpty(msg))
            android.util.Log.w(tag, msg, tr);
    }


    public static void d(String tag, String msg) {
        if(!isRelease && !TextUtils.isEmpty(msg))
            android.util.Log.d(tag, msg);
    }


    public static void i(String tag, String msg) {
        if(!isRelease && !TextUtils.isEmpty(msg))
            android.util.Log.i(tag, msg);
    }


    public static void v(String tag, String msg) {
        if(!isRelease && !TextUtils.isEmpty(msg))
            android.util.Log.v(tag, msg);
    }

}
