/*
 * One-method callback, called with no arguments, for a single action.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.listener;

public interface OnActionListener {
    void onAction();
}
