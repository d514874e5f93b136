/*
 * Notified when the main or ring player has started after preparing.
 */
package com.lannezo.robot.sdk.phone.core.utils;

public interface PlayerReadyListener {
	
	public void onReady();

}
