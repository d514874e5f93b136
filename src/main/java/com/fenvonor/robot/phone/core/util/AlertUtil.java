package com.fenvonor.robot.phone.core.util;

/**
 * Toasts and dialogs under the AlertUtil name; every member comes from
 * com.fenvonor.robot.phone.util.ToastUtil.
 */
public class AlertUtil extends com.fenvonor.robot.phone.util.ToastUtil {
}
