/*
 * Baby profile that adds a birthday and a description to the shared name, sex and image base.
 */
package com.fenvonor.robot.app.appbean.info.bean;

public class BabyInfo extends InfoBase {
    /**
     * Defaults to the moment of construction, in epoch milliseconds; toString omits desc.
     */
    public long birthday = System.currentTimeMillis();
    public String desc;
    @Override
    public String toString() {
        return "name : " + name +
               "\tsex : " + sex +
                "\tbirthday : " + birthday +
                "\timage : " + image;
    }
}
