/*
 * Reports whether IMInterface.inviteToGroup succeeded, with no failure details.
 */
package com.fenvonor.imlib.inf;

public interface InviteToGroupCallback {
    void inviteSuccess();
    void inviteFail();
}
