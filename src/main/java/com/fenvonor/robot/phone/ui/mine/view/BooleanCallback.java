/*
 * Callback that hands a listener one new boolean on/off value.
 */
package com.fenvonor.robot.phone.ui.mine.view;

public interface BooleanCallback {
    void onValueChanged(boolean isOn);
}
