/*
 * Request data naming one organisation by a string id.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class OrgAction extends BaseActionData {
    public String orgid;
}
