/*
 * Serializable result with five integer reading-habit counts, each 0 when absent.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;

public class HabitReportResult extends Result implements Serializable {
	public int owndays;
	public int readoverxnum;
	public int readdays;
	public int booknum;
	public int attentionindex;
}
