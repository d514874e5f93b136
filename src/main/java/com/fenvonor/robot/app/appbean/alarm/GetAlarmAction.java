/*
 * Paged alarm request (获取闹钟) that adds pageindex and pagesize to the inherited user, baby and
 * hardware fields; toString prints all six values.
 */
package com.fenvonor.robot.app.appbean.alarm;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

/**
 * 获取闹钟
 * @ClassName GetAlarmAction
 */
public class GetAlarmAction extends BaseActionData {
    /**
     * Both values are 0 unless the caller sets them.
     */
    public int pageindex;
    public int pagesize;


    @Override
    public String toString() {
        return "GetAlarmAction{" +
                "userid=" + userid +
                ", babyid=" + babyid +
                ", hardwaretype='" + hardwaretype + '\'' +
                ", hardwareid=" + hardwareid +
                ", pageindex=" + pageindex +
                ", pagesize=" + pagesize +
                '}';
    }
}
