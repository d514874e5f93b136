package com.fenvonor.robot.phone.core.util;

/**
 * Alert dialogs under the core.util DialogUtil name; every member comes from
 * com.fenvonor.robot.phone.util.ToastUtil. The popups are com.fenvonor.robot.phone.ui.util.DialogUtil.
 */
public class DialogUtil extends com.fenvonor.robot.phone.util.ToastUtil {
}
