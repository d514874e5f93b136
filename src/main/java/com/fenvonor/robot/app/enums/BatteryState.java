/*
 * Battery conditions, including two low-charge levels and an unknown state.
 */
package com.fenvonor.robot.app.enums;

public enum BatteryState {
    Charging,
    DisCharging,
    Empty,
    Full,
    Low20,
    Low10,
    Normal,
    UnKnown
}
