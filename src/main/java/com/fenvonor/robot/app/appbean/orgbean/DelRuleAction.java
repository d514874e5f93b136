/*
 * Action data that carries only a single integer id value.
 */
package com.fenvonor.robot.app.appbean.orgbean;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class DelRuleAction extends BaseActionData {

    public int id;
}
