package com.fenvonor.robot.phone.core.util;

/**
 * Dialogs under the AlertDialogUtil name; every member comes from
 * com.fenvonor.robot.phone.util.ToastUtil.
 */
public class AlertDialogUtil extends com.fenvonor.robot.phone.util.ToastUtil {
}
