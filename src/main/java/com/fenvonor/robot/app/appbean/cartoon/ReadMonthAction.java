/*
 * Request data carrying a boxed year, which may be null.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class ReadMonthAction  extends  BaseActionData{
	public Integer year;
}
