/*
 * Wraps one Baidu LocationClient, created in the constructor with a cached default option. start
 * and stop act only when the client's started state calls for it, under a per-instance lock.
 * setOption stops a running client and applies the new option without restarting it, so start must
 * follow to get results.
 */
package com.fenvonor.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduLocator {
    private LocationClientOption customOption;
    private LocationClientOption defaultOption;
    private LocationClient client = null;
    /**
     * Guards the constructor, start and stop.
     */
    private Object lock = new Object();

    public BaiduLocator(Context context) {
        synchronized (lock) {
            if (client == null) {
                client = new LocationClient(context);
                client.setLocOption(buildDefaultOption());
            }
        }
    }

    /**
     * Returns false only for a null listener; otherwise the listener is handed to the client and
     * true is returned.
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            client.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * For example, on a running client setOption stops it, and it stays stopped until start is
     * called; a null option changes nothing and returns false.
     */
    public boolean setOption(LocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            if (client.isStarted())
                client.stop();
            customOption = option;
            client.setLocOption(customOption);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Built once and cached, so every later call returns the same object, and a change made to it
     * through one caller is seen by all.
     */
    public LocationClientOption buildDefaultOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度

            defaultOption.setCoorType("gcj02");//设置返回经纬度坐标类型：国测局坐标

            defaultOption.setScanSpan(0);//设置发起定位请求的间隔，单位ms

            defaultOption.setIsNeedAddress(true);//需要地址信息

            defaultOption.setIsNeedLocationDescribe(true);//需要地址描述

            defaultOption.setNeedDeviceDirect(false);//不需要设备方向结果

            defaultOption.setLocationNotify(false);

            defaultOption.setIgnoreKillProcess(false);

            // Overrides the earlier true, so location descriptions are not requested by this
            // option.
            defaultOption.setIsNeedLocationDescribe(false);

            defaultOption.setIsNeedLocationPoiList(true);//需要POI结果

            defaultOption.SetIgnoreCacheException(false);

            defaultOption.setIsNeedAltitude(false);//不需要海拔信息

        }
        return defaultOption;
    }

    public void start() {
        synchronized (lock) {
            // Starting an already started client is skipped, so repeated start calls do nothing
            // after the first.
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            // Stopping a client that is not running is skipped the same way.
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }
}
