package com.fenvonor.robot.phone.util;

import android.net.wifi.WifiInfo;

public interface WifiConnectListener
{

    /**
     * 进入连接过程
     *
     * @param ssid 需要连接的ssid wifi名字
     */
    void onConnecting(String ssid);

    /**
     * 连接成功
     *
     * @param wifiInfo 连接的Wifi信息
     */
    void onConnected(WifiInfo wifiInfo);

    /**
     * 连接失败
     */
    void onConnectFailed();

    /**
     * Follows onConnected or onConnectFailed with the matching outcome.
     */
    void onResult(boolean success);
}
