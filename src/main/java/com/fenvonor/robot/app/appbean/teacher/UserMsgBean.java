package com.fenvonor.robot.app.appbean.teacher;

import java.io.Serializable;

/**
 * The sender shown with a message (nickname, head image); also the teacher profile edit input.
 */
public class UserMsgBean implements Serializable {
    public Integer userid;
    public String nickname;
    public String image;
    public String desc;
}
