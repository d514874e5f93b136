package com.fenvonor.robot.phone.ui.util;

/**
 * Toasts under the TipUtil name; every member comes from com.fenvonor.robot.phone.util.ToastUtil.
 */
public class TipUtil extends com.fenvonor.robot.phone.util.ToastUtil {
}
