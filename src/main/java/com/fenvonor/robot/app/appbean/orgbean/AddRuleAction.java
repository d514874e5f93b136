/*
 * Action data holding rule entries of the OrgInfoResult.Rule type; the list starts empty, so
 * entries can be added without a null check.
 */
package com.fenvonor.robot.app.appbean.orgbean;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

import java.util.ArrayList;
import java.util.List;

public class AddRuleAction extends BaseActionData {

    public List<OrgInfoResult.Rule> rules = new ArrayList<>();
}
