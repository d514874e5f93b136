/*
 * Called by showCustomDialog after show(), once the layout is inflated.
 */
package com.fenvonor.robot.phone.ui.dialog;

/**
 * 加载对话框时执行回调
 */
public interface OnDialogCreatedListener {
    void onCreated(InflatedDialog dialog);
}
