/*
 * States of AudioPlayer's main player, moved by play, onPrepared, pause, stop and release.
 */
package com.lannezo.robot.sdk.phone.core.utils;

public enum PlayerState {
	need_repare,//需要准备
	reparing,
	playing,
	pauseing,
	stoping,
	stop,
	start,
	error,
	released;
	

}
