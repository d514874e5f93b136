/*
 * Names the kinds of timeout countdown TaskDelayManager can choose and schedule.
 */
package com.lannezo.robot.sdk.phone.ui.control;

public enum DelayType {
	idle,
	read,
	read_pause,
	wait_downloading,
	wait_download_progress,
	read_change,
	read_reg_fail,
	msg,
	none,
}
