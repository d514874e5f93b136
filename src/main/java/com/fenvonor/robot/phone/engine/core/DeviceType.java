package com.fenvonor.robot.phone.engine.core;

/**
 * Fixed set of device kinds, with unkown as its own constant.
 */
public enum  DeviceType {
    unkown,
    dooba1,
    doraemon1,
    dooba2,
    DOOBA2PLUS
}
