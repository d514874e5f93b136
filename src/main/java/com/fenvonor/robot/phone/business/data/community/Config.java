/*
 * Shared constants for community tasks: a log tag and a debug switch fixed at true.
 */
package com.fenvonor.robot.phone.business.data.community;

public interface Config {
    String TAG = "CommunityTask";

        boolean isDebug = true;
}
