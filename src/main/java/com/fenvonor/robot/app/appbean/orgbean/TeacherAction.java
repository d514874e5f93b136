/*
 * Action data with a nullable teacher id plus a name and a password string.
 */
package com.fenvonor.robot.app.appbean.orgbean;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class TeacherAction extends BaseActionData {

    public Integer teacherid;
    public String name;
    public String password;
}
