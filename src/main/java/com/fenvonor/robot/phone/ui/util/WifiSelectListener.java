/*
 * Receives the Wi-Fi name of the row tapped in WifiListAdapter.
 */
package com.fenvonor.robot.phone.ui.util;

public interface WifiSelectListener {
    public void onWifiSelected(String wifi);
}
