/*
 * Copies player state into the shared static playState. While the camera controller is not
 * checking, it sets the manager's loading flag true for the preparing state and false for any
 * other state. It starts the task delay for the pausing, playing, stopping and preparing states.
 */
package com.lannezo.robot.sdk.phone.ui.cartoon;

import com.lannezo.robot.sdk.phone.core.utils.PlayerState;
import com.lannezo.robot.sdk.phone.core.utils.StateListener;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;
import com.lannezo.robot.sdk.phone.ui.control.TaskDelayManager;

class StatusChangeListener implements StateListener {
    final CartoonManager2 manager;

    StatusChangeListener(CartoonManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onStatusChanged(PlayerState playerState) {
        CartoonManager2.playState = playerState;
        // While a book check is running, the loading flag is left unchanged.
        if (!CameraController.getInstance().getChecking()) {
            if (playerState == PlayerState.reparing) {
                manager.setLoading(true);
            } else {
                manager.setLoading(false);
            }
        }


        // These four states restart the task delay; any other state leaves it alone.
        if (playerState == PlayerState.pauseing || playerState == PlayerState.playing
                || playerState == PlayerState.stoping || playerState == PlayerState.reparing) {
            TaskDelayManager.getInstance().startDelay();
            manager.log("CartoonManager;regStatusListener ...");
        }
    }
}
