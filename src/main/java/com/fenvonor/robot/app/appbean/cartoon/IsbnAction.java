/*
 * Request data carrying one ISBN string.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class IsbnAction extends BaseActionData {

	public String isbn;
}
