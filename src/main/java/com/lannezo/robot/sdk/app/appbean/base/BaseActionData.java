/*
 * Base for action payloads: it holds user, baby, group and hardware identifiers, and initAllId
 * copies them from the store reached through CoreServices.
 */
package com.lannezo.robot.sdk.app.appbean.base;

import com.lannezo.robot.sdk.phone.core.CoreServices;

import com.fenvonor.robot.app.appbean.base.ActionData;

import java.io.Serializable;

public class BaseActionData extends ActionData implements Serializable {
    public Integer babyid;
    public Integer userid;
    public String hardwaretype;
    public Integer hardwareid;
    public String groupid;
    /**
     * Reads the store at the moment of the call, so call it once the store is filled; hardwareid
     * is not set here and keeps any value the caller assigned.
     */
    public void initAllId(){
        hardwaretype = CoreServices.getStore().getBoundHardwareType();
        this.userid = CoreServices.getStore().getUserId();
        this.babyid = CoreServices.getStore().getBabyId();
        this.groupid = CoreServices.getStore().getGroupId();
    }

    @Override
    public String toString() {
        return "BaseActionData{" +
                "hardwaretype='" + hardwaretype + '\'' +
                ", userid=" + userid +
                ", hardwareid=" + hardwareid +
                ", babyid=" + babyid +
                '}';
    }
}
