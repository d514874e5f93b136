/*
 * One-shot callback AudioPlayer fires on completion, then clears it.
 */
package com.lannezo.robot.sdk.phone.core.utils;

public interface CompletionListener {
	public void onCompleted();
}
