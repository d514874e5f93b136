/*
 * Request with no fields beyond those inherited from the base action data.
 */
package com.fenvonor.robot.app.appbean.group;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class GetFamilyInfoAction extends BaseActionData {
}
