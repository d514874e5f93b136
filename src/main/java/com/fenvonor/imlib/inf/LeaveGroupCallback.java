/*
 * Reports whether IMInterface.leaveGroup succeeded, with no failure details.
 */
package com.fenvonor.imlib.inf;

public interface LeaveGroupCallback {
    void leaveSuccess();

    void leaveFail();
}
