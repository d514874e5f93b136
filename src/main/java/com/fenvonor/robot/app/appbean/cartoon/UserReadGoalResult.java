/*
 * Result with the same four goal fields as UserGoalAction.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

public class UserReadGoalResult extends Result {

    public String type;
    public int readduration;
    public int appendbooks;
    public int readdays;
}
