/*
 * Action data that carries only a single string identifier.
 */
package com.fenvonor.robot.app.appbean.orgbean;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class BatchCollDetailAction extends BaseActionData {

    public String id; //批量条形码 批量ID

}
