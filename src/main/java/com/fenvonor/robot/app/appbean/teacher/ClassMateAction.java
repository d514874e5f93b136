package com.fenvonor.robot.app.appbean.teacher;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class ClassMateAction extends BaseActionData {
    public Integer classid;
}
