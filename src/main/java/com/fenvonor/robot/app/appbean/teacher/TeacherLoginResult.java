package com.fenvonor.robot.app.appbean.teacher;

import com.fenvonor.robot.app.appbean.base.Result;

public class TeacherLoginResult extends Result {
    public String token;
    public Integer userid;
}
