/*
 * String constants for two push target kinds: hardware and app.
 */
package com.fenvonor.robot.app.appbean.push;

public interface PushType {

    public static final String HARDWARE = "NUMEN";
    public static final String APP = "BOLO_APP";
}
