/*
 * Result carrying the group id of a joined class.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

public class JoinClassResult extends Result {

	public String groupid;

}
