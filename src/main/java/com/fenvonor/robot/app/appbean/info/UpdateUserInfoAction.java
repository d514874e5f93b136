/*
 * Request that carries the user's new sex, relation, image and name in one nested holder.
 */
package com.fenvonor.robot.app.appbean.info;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class UpdateUserInfoAction extends BaseActionData {

    /**
     * The holder is created along with the action, so callers can set its fields at once; it is
     * non-static and bound to this action.
     */
    public Recommend myinfo = new Recommend();

    public class Recommend {
        public int sex;
        public String relation;
        public String image;
        public String name;
    }

}
