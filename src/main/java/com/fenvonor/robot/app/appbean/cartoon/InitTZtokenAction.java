/*
 * Request data holding a client id and client secret pair.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class InitTZtokenAction  extends BaseActionData{
	public String client_id;
	public String client_secret;
}
