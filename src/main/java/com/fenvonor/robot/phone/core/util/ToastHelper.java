package com.fenvonor.robot.phone.core.util;

/**
 * The toast helper under its ToastHelper name; every member comes from
 * com.fenvonor.robot.phone.util.ToastUtil.
 */
public class ToastHelper extends com.fenvonor.robot.phone.util.ToastUtil {
}
