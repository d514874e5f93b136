/*
 * Adds a single int id to BaseActionData.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class ActivityAction extends BaseActionData {
    public int id;
}
