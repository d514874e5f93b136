/*
 * Request that submits an invitation code together with an admin user id.
 */
package com.fenvonor.robot.app.appbean.invitation;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class VerifyInvitationCodeAction extends BaseActionData {
    public String invitecode;
    /**
     * This field is boxed, so it can be null; toString prints the admin id before the code.
     */
    public Integer adminuserid;

    @Override
    public String toString() {
        return "VerifyInvitationCodeAction{" +
                "adminuserid='" + adminuserid + '\'' +
                "invitecode='" + invitecode + '\'' +
                '}';
    }
}
