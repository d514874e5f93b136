/*
 * Called by showLoadingWithCallback with the progress dialog after it is shown.
 */
package com.fenvonor.robot.phone.ui.dialog;

/**
 * 加载对话框后执行回调
 */
public interface OnDialogShownListener {
    void onShown(LayoutAlertDialog dialog);
}
