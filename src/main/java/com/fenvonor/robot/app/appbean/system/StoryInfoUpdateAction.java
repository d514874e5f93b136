/*
 * Action data with a name, category id, duration and read time, all nullable wrapper types so
 * unset values stay null.
 */
package com.fenvonor.robot.app.appbean.system;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class StoryInfoUpdateAction extends BaseActionData {

    public String name;
    public Integer categoryid;
    public Integer duration;
    public Long readtime;

    /**
     * Prints only the fields declared here.
     */
    @Override
    public String toString() {
        return "StoryInfoUpdateAction{" +
                "name='" + name + '\'' +
                ", categoryid=" + categoryid +
                ", duration=" + duration +
                ", readtime=" + readtime +
                '}';
    }
}
