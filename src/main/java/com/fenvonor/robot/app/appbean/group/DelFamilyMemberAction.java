/*
 * Request naming the member id to delete; toString prints it next to the inherited groupid field.
 */
package com.fenvonor.robot.app.appbean.group;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class DelFamilyMemberAction extends BaseActionData {
    /**
     * This field is boxed, so an unset id stays null and prints as "null".
     */
    public Integer memberid;

    @Override
    public String toString() {
        return "DelFamilyMemberAction{" +
            "memberid=" + memberid +
            ", groupid='" + groupid + '\'' +
            '}';
    }
}
