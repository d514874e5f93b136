/*
 * Adds two int fields to BaseActionData and nothing else.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class BabyPlanAction extends BaseActionData {

    public int age; // 年龄

    public int month; // 月份
}
