/*
 * Request to update baby info (更新宝宝信息) that sends a BabyInfo with the inherited userid and babyid;
 * toString prints those three and leaves out the other inherited fields.
 */
package com.fenvonor.robot.app.appbean.account;

import com.fenvonor.robot.app.appbean.base.BaseActionData;
import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;

/**
 * 更新宝宝信息
 * @ClassName UpdateBabyInfoAction
 */
public class UpdateBabyInfoAction extends BaseActionData {

    public BabyInfo babyinfo;

    @Override
    public String toString() {
        return "UpdateBabyInfoAction{" +
                "userid=" + userid +
                ", babyid=" + babyid +
                ", babyinfo=" + babyinfo +
                '}';
    }
}
