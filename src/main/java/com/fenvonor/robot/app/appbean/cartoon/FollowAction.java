/*
 * Request data naming a target by boxed user id and group id, plus a boxed isorg flag.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class FollowAction extends BaseActionData {

    public Integer targetid;
    public Boolean isorg;
    public String targetgroupid;
}
