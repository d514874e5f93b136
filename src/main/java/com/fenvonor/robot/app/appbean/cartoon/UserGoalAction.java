/*
 * Request setting a goal type with int targets for reading duration, appended books and days.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class UserGoalAction extends BaseActionData {

    public String type;
    public int readduration;
    public int appendbooks;
    public int readdays;
}
