/*
 * Two-button answer handler: buildDialogView calls onYes from the left button and onNo from the
 * right one.
 */
package com.fenvonor.robot.phone.ui.util;

public interface DialogCallback {
    public void onYes();
    public void onNo();

}
