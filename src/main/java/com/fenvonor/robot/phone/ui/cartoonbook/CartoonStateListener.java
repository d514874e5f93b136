/*
 * Callback that BaseCartoonFragment calls with the new value each time setLocked runs.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

public interface CartoonStateListener {
    void onLockChanged(boolean isLocked);
}
