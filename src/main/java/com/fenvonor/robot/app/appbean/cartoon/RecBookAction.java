/*
 * Request that adds only a day string to the base action data.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class RecBookAction extends BaseActionData {

    public String day;
}
