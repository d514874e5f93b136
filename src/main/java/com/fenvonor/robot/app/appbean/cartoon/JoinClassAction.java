/*
 * Request data naming one class by a string id.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class JoinClassAction extends BaseActionData {
    public String classid;
}
