/*
 * Carries the numeric id and the type string of a hardware unit; toString quotes the type but
 * prints the id bare.
 */
package com.fenvonor.robot.app.appbean.account;

import java.io.Serializable;

public class BindOKMsg implements Serializable {

    public int hardwareid;
    public String hardwaretype;
    @Override
    public String toString() {
        return "BindOKMsg{" +
                "hardwareid=" + hardwareid +
                ", hardwaretype='" + hardwaretype + '\'' +
                '}';
    }
}
