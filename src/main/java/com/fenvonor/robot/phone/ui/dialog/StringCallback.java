/*
 * Receives the text entered in an input dialog.
 */
package com.fenvonor.robot.phone.ui.dialog;

public interface StringCallback {
    /**
     * 自定义对话框回调接口
     */
    void onResult(String input);
}
