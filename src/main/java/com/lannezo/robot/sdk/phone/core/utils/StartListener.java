/*
 * Called by AudioPlayer once a prepared track has started playing.
 */
package com.lannezo.robot.sdk.phone.core.utils;

public interface StartListener {
	public void onStarted();

}
