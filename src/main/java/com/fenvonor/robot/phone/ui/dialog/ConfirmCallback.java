/*
 * Receives a confirm or cancel choice along with the checkbox state.
 */
package com.fenvonor.robot.phone.ui.dialog;

/**
 * 选择确认、取消结果的回调接口
 */
public interface ConfirmCallback {

    void onConfirm(boolean isChecked);

    void onCancel(boolean isChecked);
}
