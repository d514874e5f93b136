/*
 * Request to delete alarms, naming them in the single clockids string; toString prints it along
 * with the inherited userid and babyid.
 */
package com.fenvonor.robot.app.appbean.alarm;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

/**
 * @ClassName DelAlarmAction
 */
public class DelAlarmAction extends BaseActionData {

    public String clockids;

    @Override
    public String toString() {
        return "DelAlarmAction{" +
                "userid=" + userid +
                ", babyid=" + babyid +
                ", clockids='" + clockids + '\'' +
                '}';
    }
}
