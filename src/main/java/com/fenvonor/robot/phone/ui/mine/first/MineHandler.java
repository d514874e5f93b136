/*
 * Takes status messages that MinePresenter posts on the main-thread side and routes each StatusMsg
 * into status and battery updates. It works on messages whose obj is a StatusMsg, and the fragment
 * it holds is only checked for null before updating.
 */
package com.fenvonor.robot.phone.ui.mine.first;

import android.os.Handler;
import android.os.Message;

import com.fenvonor.robot.app.enums.BatteryState;
import com.fenvonor.robot.phone.business.data.push.StatusMsg;

public class MineHandler extends Handler{
    private final MineFragment fragment;

    public MineHandler(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null || msg.obj == null) {
            return;
        }
        Object payload = msg.obj;
        // Payloads of any other type are dropped without effect.
        if (payload instanceof StatusMsg) {
            StatusMsg statusMsg = (StatusMsg) payload;
            if (fragment != null) {
                updateStatus(statusMsg);
                updateBattery(statusMsg);
            }
        }
    }

    private void updateBattery(StatusMsg msg) {
        // The battery value is compared against BatteryState ordinals, so msg.battery is expected
        // to hold an enum index and reordering the enum changes the matching.
        if (BatteryState.Empty.ordinal() == msg.battery) {

        } else if (BatteryState.Low10.ordinal() == msg.battery) {

        } else if (BatteryState.Low20.ordinal() == msg.battery) {

        }
    }



    private void updateStatus(StatusMsg msg) {
    }
}
