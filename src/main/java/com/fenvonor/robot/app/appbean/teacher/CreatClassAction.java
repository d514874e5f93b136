package com.fenvonor.robot.app.appbean.teacher;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

/**
 * classid is null for a new class and set when an existing class is updated.
 */
public class CreatClassAction extends BaseActionData {
    public Integer classid;
    public String name;
    public String image;
}
