/*
 * Request that adds a relation string to the base action fields; toString prints only that
 * relation.
 */
package com.fenvonor.robot.app.appbean.group;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class BeMemberAction extends BaseActionData {
    public String relation;

    @Override
    public String toString() {
        return "BeMemberAction{" + "relation=" + relation + "}";
    }
}
