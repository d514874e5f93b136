package com.fenvonor.robot.app.appbean.teacher;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

/**
 * memberid is only set when a member is removed; quitting or deleting a class sends classid alone.
 */
public class DelMemberAction extends BaseActionData {
    public Integer classid;
    public Integer memberid;
}
