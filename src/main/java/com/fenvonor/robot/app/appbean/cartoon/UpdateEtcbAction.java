/*
 * Request whose only added field is a link string.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class UpdateEtcbAction extends BaseActionData {

    public String link;
}
