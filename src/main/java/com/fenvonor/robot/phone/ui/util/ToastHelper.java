package com.fenvonor.robot.phone.ui.util;

/**
 * Toasts under the ToastHelper name; every member comes from
 * com.fenvonor.robot.phone.util.ToastUtil.
 */
public class ToastHelper extends com.fenvonor.robot.phone.util.ToastUtil {
}
