/*
 * Holds a hotspot's SSID and password as public mutable fields.
 */
package com.fenvonor.robot.phone.util;

public class ApConfig {
    public String ssid;
    public String password;

    public ApConfig(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }
}
