/*
 * Request that sends a full alarm list, a switch flag and start and end times, the same four
 * fields as GetAlarmResult. toString prints the list and the inherited ids but not the switch or
 * the times.
 */
package com.fenvonor.robot.app.appbean.alarm;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

import java.util.List;

/**
 * @ClassName RegAlarmAction
 */
public class RegAlarmAction extends BaseActionData {

    public List<AlarmBean> clocklist;
    public boolean clockswitch;
    public String starttime;
    public String endtime;

    @Override
    public String toString() {
        return "RegAlarmAction{" +
                "userid=" + userid +
                ", babyid=" + babyid +
                ", hardwaretype='" + hardwaretype + '\'' +
                ", hardwareid=" + hardwareid +
                ", clocklist=" + clocklist +
                '}';
    }
}
