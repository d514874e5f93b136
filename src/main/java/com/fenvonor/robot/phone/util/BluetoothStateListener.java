package com.fenvonor.robot.phone.util;

/**
 * The state of BluetoothHelper's connection.
 */
public interface BluetoothStateListener {
    void onStateChanged(ConnectionState state);
}
