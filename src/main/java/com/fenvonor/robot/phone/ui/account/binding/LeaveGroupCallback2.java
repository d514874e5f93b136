/*
 * Called by AccountManager2 when leaving or dissolving a group finishes.
 */
package com.fenvonor.robot.phone.ui.account.binding;

public interface LeaveGroupCallback2 {
    void onComplete();
}
