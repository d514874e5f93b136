/*
 * Callback AudioPlayer calls with the MediaPlayer buffering percentage.
 */
package com.lannezo.robot.sdk.phone.core.utils;

public interface BufferListener {

	public void onBuffer(int value);
}
