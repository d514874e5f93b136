/*
 * Receives the MediaPlayer error what and extra codes forwarded by AudioPlayer.
 */
package com.lannezo.robot.sdk.phone.core.utils;

public interface PlayerErrorListener {
	
	public void onPlayerError(int code,int extra);

}
