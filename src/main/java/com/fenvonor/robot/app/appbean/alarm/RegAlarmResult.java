/*
 * Result that returns a list of AlarmBean entries on top of Result's fields.
 */
package com.fenvonor.robot.app.appbean.alarm;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

/**
 * @ClassName RegAlarmResult
 */
public class RegAlarmResult extends Result {

    public List<AlarmBean> clocklist;

}
