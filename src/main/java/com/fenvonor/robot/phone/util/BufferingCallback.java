/*
 * Callback that receives the buffering percentage the player reports while streaming.
 */
package com.fenvonor.robot.phone.util;

/**
 * 缓冲回调
 */
public interface BufferingCallback {
    public void onBuffering(int percent);
}
