/*
 * Action data carrying profile fields: an image reference, a nickname and description text.
 */
package com.fenvonor.robot.app.appbean.orgbean;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class TeacherInfoAction extends BaseActionData {

    public String image;
    public String nickname;
    public String desc;
}
