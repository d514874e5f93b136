/*
 * Request with no fields of its own; toString prints the userid and babyid inherited from the base
 * action data.
 */
package com.fenvonor.robot.app.appbean.info;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class GetMineInfoAction extends BaseActionData {

    @Override
    public String toString() {
        return "GetMineInfoAction{" +
                "userid=" + userid +
                ", babyid=" + babyid +
                '}';
    }
}
