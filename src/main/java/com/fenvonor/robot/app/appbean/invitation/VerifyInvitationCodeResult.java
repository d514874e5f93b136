/*
 * Result of checking an invitation code: the baby, group and hardware ids plus the baby's name,
 * sex, birthday and image.
 */
package com.fenvonor.robot.app.appbean.invitation;

import com.fenvonor.robot.app.appbean.base.Result;

public class VerifyInvitationCodeResult extends Result {
    public Integer babyid;
    public String groupid;
    public Integer hardwareid;
    public String name;
    public int sex;            //性别
    public long birthday;//生日
    public String image;//     头像

    /**
     * The printed form leaves out groupid and hardwareid, so a logged result will not show which
     * group or hardware it refers to.
     */
    @Override
    public String toString() {
        return "VerifyInvitationCodeResult{" +
            "babyid=" + babyid +
            ", name='" + name + '\'' +
            ", sex=" + sex +
            ", birthday=" + birthday +
            ", image='" + image + '\'' +
            '}';
    }
}
