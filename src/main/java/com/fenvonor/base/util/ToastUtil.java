package com.fenvonor.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 弹出提示信息的工具类
 *
 */
public class ToastUtil {
    private Toast toast;

    static ToastUtil instance = new ToastUtil();

    public static int lengthShort = Toast.LENGTH_SHORT;

    /**
     * This initializer reads the field itself.
     */
    public static int lengthLong = ToastUtil.lengthLong;

    /**
     * Static, and it only ever changes from false to true, so a true value lasts for the life of
     * the process.
     */
    private static boolean isHuidu = false;

    /**
     * 类似Toast.makeText的静态创建Toast方法
     */
    public static ToastUtil makeText( Context context,
                                      CharSequence text, int duration)
    {
        Logger.logDebug("toast",context.getPackageName()+" showToast "+isHuidu);
        if(context.getPackageName().equals("com.lannezo.huidu")||context.getPackageName().equals("com.fenvonor.huidu")){
            isHuidu = true;
        }
        Logger.logDebug("toast",context.getPackageName()+" showToast "+isHuidu);
        instance.toast = Toast.makeText(context, text, duration);
        return instance;
    }


    /**
     * Acts on the shared singleton's toast, not on the receiver.
     */
    public void setText(CharSequence text) {
        if (instance.toast != null) {
            instance.toast.setText(text);
        }
    }


    /**
     * Shows nothing unless makeText was called earlier from one of the two package names that set
     * isHuidu.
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
