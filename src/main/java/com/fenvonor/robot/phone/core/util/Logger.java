package com.fenvonor.robot.phone.core.util;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;

/**
 * Despite its name a toast and dialog helper (its callers use it for nothing else); the members
 * come from com.fenvonor.robot.phone.util.ToastUtil.
 */
public class Logger extends com.fenvonor.robot.phone.util.ToastUtil {

    public static void showConfirmDialog(Context context, String message, String title, OnClickListener positiveListener,
                                         OnClickListener negativeListener) {
        showConfirmDialog(context, message, title, positiveListener, negativeListener, "确定", "取消", true);
    }
}
