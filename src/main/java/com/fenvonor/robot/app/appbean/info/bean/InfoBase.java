/*
 * Serializable base for profiles, holding a name, sex and image that default to a fixed name, 0
 * and an empty string.
 */
package com.fenvonor.robot.app.appbean.info.bean;

import java.io.Serializable;

public class InfoBase implements Serializable {
    public String name = "宝宝";
    public int sex = 0;
    public String image = "";

}
