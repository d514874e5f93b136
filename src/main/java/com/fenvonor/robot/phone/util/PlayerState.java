/*
 * Playback states SoundPlayer records through setState, from need_repare and reparing to playing,
 * pauseing, stoping, error or released.
 */
package com.fenvonor.robot.phone.util;

public enum PlayerState {
    need_repare, reparing, playing, pauseing, stoping, error, released;
}
