/*
 * Request to update the user's own info (更新个人信息) that wraps a MyInfo; toString prints it together
 * with the inherited userid and babyid.
 */
package com.fenvonor.robot.app.appbean.account;

import com.fenvonor.robot.app.appbean.base.BaseActionData;
import com.fenvonor.robot.app.appbean.info.bean.MyInfo;

/**
 * 更新个人信息
 * @ClassName UpdateMineInfoAction
 */
public class UpdateMineInfoAction extends BaseActionData {
    public MyInfo myinfo;

    @Override
    public String toString() {
        return "UpdateBabyInfoAction{" +
                "userid=" + userid +
                ", babyid=" + babyid +
                ", myinfo=" + myinfo +
                '}';
    }
}
