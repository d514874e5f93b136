/*
 * Logout sequence run through runAsync. It flushes pending statistics before the session ends,
 * asks the IM agent to log out, then finishes the dialog's activity.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import com.fenvonor.imlib.IMAgent;
import com.fenvonor.robot.sdk.stats.StatisticsManager;

class LogoutRunnable implements Runnable {

    final LogoutClickListener parent;

    LogoutRunnable(LogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        StatisticsManager.getInstance().flush();
        IMAgent.getAgent().logout(new LogoutEMCallback(this));
        parent.activity.finish();
    }

}
