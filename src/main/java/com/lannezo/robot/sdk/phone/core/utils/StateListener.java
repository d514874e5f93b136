/*
 * Told of each PlayerState change made through AudioPlayer.setStatus.
 */
package com.lannezo.robot.sdk.phone.core.utils;

public interface StateListener {

	public void onStatusChanged(PlayerState status);
	
}
