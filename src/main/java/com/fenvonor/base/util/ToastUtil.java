/*
 * Wraps a single shared Toast: makeText builds a new one into the static instance and returns that
 * instance, and the static show and clear and the instance setText all act on whichever toast was
 * made last. Toasts are only displayed once makeText has seen a context whose package is one of
 * two fixed names. That flag is never reset afterwards, so it holds for the rest of the process.
 */
package com.fenvonor.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 弹出提示信息的工具类
 *
 */
public class ToastUtil {
    /**
     * Replaced on every makeText call, and null until the first one.
     */
    private Toast toast;

    static ToastUtil instance = new ToastUtil();

    public static int lengthShort = Toast.LENGTH_SHORT;

    /**
     * Duration for a long toast.
     */
    public static int lengthLong = Toast.LENGTH_LONG;

    private static boolean isHuidu = false;

    /**
     * 类似Toast.makeText的静态创建Toast方法
     */
    public static ToastUtil makeText( Context context,
                                      CharSequence text, int duration)
    {
        // The first log shows the flag before the package check, the second after it.
        Logger.logDebug("toast",context.getPackageName()+" showToast "+isHuidu);
        // Calls getPackageName, so a null context throws here before any toast is made.
        if(context.getPackageName().equals("com.lannezo.huidu")||context.getPackageName().equals("com.fenvonor.huidu")){
            isHuidu = true;
        }
        Logger.logDebug("toast",context.getPackageName()+" showToast "+isHuidu);
        instance.toast = Toast.makeText(context, text, duration);
        return instance;
    }


    /**
     * Although an instance method, it edits the shared toast, so calling it on any ToastUtil
     * reference changes the last toast made.
     */
    public void setText(CharSequence text) {
        if (instance.toast != null) {
            instance.toast.setText(text);
        }
    }


    /**
     * Styles for show(Context, String, int); a warning stays short, an alert long.
     */
    public static final int STYLE_WARN = 1;
    public static final int STYLE_ALERT = 2;

    /**
     * Any style other than STYLE_ALERT, including STYLE_WARN or an unknown value, gives a short
     * toast; display still depends on the package flag checked in show().
     */
    public static void show(Context context, String text, int style) {
        makeText(context, text, style == STYLE_ALERT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        show();
    }

    /**
     * Cancels the toast shown last.
     */
    public static void clear() {
        if (instance.toast != null) {
            instance.toast.cancel();
        }
    }

    /**
     * Returns without showing anything if the package check never matched, or if no toast has been
     * made yet.
     */
    public static void show() {
        if(!isHuidu){
            return;
        }
        if (instance.toast != null) {
            instance.toast.show();
        }
    }
}
