/*
 * Callback for player errors, where i and j receive MediaPlayer's what and extra codes.
 */
package com.fenvonor.robot.phone.util;

/**
 * 出错回调
 */
public interface ErrorCallback {
    public void onError(int i, int j);
}
