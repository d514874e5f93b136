/*
 * Base for the album action payloads, adding user, device, baby and group ids to the token. Both
 * init methods copy these ids from the engine returned by ServiceLocator.
 */
package com.fenvonor.robot.app.appbean.base;

import com.fenvonor.robot.phone.core.ServiceLocator;

import java.io.Serializable;

/**
 * Nothing shown here sets these fields otherwise, so they stay null until an init method or the
 * caller assigns them.
 */
public class BaseActionData extends ActionData implements Serializable {
    public String hardwaretype;
    public Integer userid;
    public Integer hardwareid;
    public Integer babyid;
    public String groupid;

    public void initAllId() {
        hardwareid = ServiceLocator.getEngine().getHardwareId();
        hardwaretype = ServiceLocator.getEngine().getBoundHardwareType();
        userid = ServiceLocator.getEngine().getUserId();
        babyid = ServiceLocator.getEngine().getBabyId();
        groupid = ServiceLocator.getEngine().getGroupId();
    }
    /**
     * Leaves hardwareid, hardwaretype and babyid as they were.
     */
    public void initUserAndGroup() {
        userid = ServiceLocator.getEngine().getUserId();
        groupid = ServiceLocator.getEngine().getGroupId();
    }

    /**
     * The group id and the inherited token are left out of the text.
     */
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
