/*
 * Result pairing the user's own info with the baby's info.
 */
package com.fenvonor.robot.app.appbean.info;

import com.fenvonor.robot.app.appbean.base.Result;
import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;
import com.fenvonor.robot.app.appbean.info.bean.MyInfo;

public class GetMineInfoResult extends Result {
    public MyInfo myinfo;
    public BabyInfo babyinfo;

    /**
     * Prints babyinfo before myinfo, using each bean's own toString; a null bean shows as "null"
     * through string concatenation.
     */
    @Override
    public String toString() {
        return "GetMineInfoResult{" +
            "babyinfo=" + babyinfo +
            ", myinfo=" + myinfo +
            '}';
    }
}
