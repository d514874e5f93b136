package com.fenvonor.robot.app.appbean.base;

import java.io.Serializable;

/**
 * Device description passed to Request.setTelInfo. It must stay Serializable because Request is.
 */
public class ChannelData implements Serializable {
    public String os;
    public String osversion;
    public String imei;
    public String imsi;
    public String name;
    public String brand;
    public String model;
    /**
     * Set by the read-book SDK only: "apk" and the device serial.
     */
    public String sdktype;
    public String sn;
}
