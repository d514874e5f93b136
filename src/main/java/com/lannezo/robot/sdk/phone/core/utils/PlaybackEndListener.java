/*
 * Told when main playback completes, or when a ring ends or is skipped.
 */
package com.lannezo.robot.sdk.phone.core.utils;

public interface PlaybackEndListener {
	
	public void onEnd();
}
