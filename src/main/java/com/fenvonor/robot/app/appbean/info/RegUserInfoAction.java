/*
 * Serializable registration request that extends ActionData, not BaseActionData, and declares its
 * own userid, hardware fields and babyid next to user and baby info beans.
 */
package com.fenvonor.robot.app.appbean.info;

import com.fenvonor.robot.app.appbean.base.ActionData;
import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;
import com.fenvonor.robot.app.appbean.info.bean.MyInfo;

import java.io.Serializable;

public class RegUserInfoAction extends ActionData implements Serializable {
    public String hardwaretype;
    /**
     * userid and hardwareid are primitives, so they default to 0 when unset, while babyid is boxed
     * and can be null.
     */
    public int userid;
    public int hardwareid;
    public Integer babyid;
    public MyInfo myinfo;
    public BabyInfo babyinfo;


    @Override
    public String toString() {
        // babyid is quoted in the output although it is an Integer, so a missing id prints as
        // 'null'.
        return "RegUserInfoAction{" +
                "hardwaretype='" + hardwaretype + '\'' +
                ", userid=" + userid +
                ", hardwareid=" + hardwareid +
                ", babyid='" + babyid + '\'' +
                ", myinfo=" + myinfo +
                ", babyinfo=" + babyinfo +
                '}';
    }
}
