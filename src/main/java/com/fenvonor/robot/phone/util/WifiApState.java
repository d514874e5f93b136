/*
 * Hotspot states; WifiConnector maps reflected integer codes to these by ordinal.
 */
package com.fenvonor.robot.phone.util;

public enum WifiApState
{
    WIFI_AP_STATE_DISABLING,
    WIFI_AP_STATE_DISABLED,
    WIFI_AP_STATE_ENABLING,
    WIFI_AP_STATE_ENABLED,
    WIFI_AP_STATE_FAILED;
}
