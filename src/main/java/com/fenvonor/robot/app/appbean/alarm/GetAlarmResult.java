/*
 * Result holding an alarm list, a switch flag and start and end times; toString prints only the
 * list.
 */
package com.fenvonor.robot.app.appbean.alarm;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

/**
 * @ClassName GetAlarmResult
 */
public class GetAlarmResult extends Result {

    public List<AlarmBean> clocklist;
    public boolean clockswitch;
    public String starttime;
    public String endtime;

    @Override
    public String toString() {
        return "GetAlarmResult{" +
                "clocklist=" + clocklist +
                '}';
    }
}
