/*
 * Result returning a new baby id and group id; toString prints only babyid.
 */
package com.fenvonor.robot.app.appbean.info;

import com.fenvonor.robot.app.appbean.base.Result;

public class RegBabyInfoResult extends Result {
    public Integer babyid;
    public String groupid;

    @Override
    public String toString() {
        return "RegBabyInfoResult{" +
                "babyid=" + babyid +
                '}';
    }
}
