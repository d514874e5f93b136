package com.fenvonor.robot.phone.core.util;

import android.view.View;

/**
 * The toast helper under its core.util name: everything comes from
 * com.fenvonor.robot.phone.util.ToastUtil; only the two names below are its own.
 */
public class ToastUtil extends com.fenvonor.robot.phone.util.ToastUtil {

    public static void showMessage(String message) {
        show(message);
    }

    public static void setKeyboardVisible(boolean visible, View view) {
        setSoftInputVisible(visible, view);
    }
}
