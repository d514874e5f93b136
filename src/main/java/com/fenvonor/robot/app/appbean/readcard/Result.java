package com.fenvonor.robot.app.appbean.readcard;

import java.io.Serializable;

/**
 * Base of the card service's replies; code "1402" marks an unknown device.
 */
public class Result implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}
