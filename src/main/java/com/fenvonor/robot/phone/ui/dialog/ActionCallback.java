/*
 * Receives which of a dialog's two buttons was chosen.
 */
package com.fenvonor.robot.phone.ui.dialog;

/**
 * 选择对话框结果接口
 */
public interface ActionCallback {

    void onPositive();

    void onNegative();
}
