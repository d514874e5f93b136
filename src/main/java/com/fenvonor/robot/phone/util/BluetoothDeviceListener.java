package com.fenvonor.robot.phone.util;

import android.bluetooth.BluetoothDevice;

/**
 * A device that BluetoothHelper's scan found.
 */
public interface BluetoothDeviceListener {
    void onDeviceFound(BluetoothDevice device);
}
