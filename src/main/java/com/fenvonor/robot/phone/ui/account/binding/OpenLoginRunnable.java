/*
 * Clears the account manager's session, then launches the login screen.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import android.app.Activity;

import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.account.login.LoginActivity;

class OpenLoginRunnable implements Runnable {

    final AccountManager2 owner;
    final Activity activity;

    OpenLoginRunnable(AccountManager2 owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        owner.clearSession();
        // With no activity, the engine's context launches login and nothing is finished. Otherwise
        // the caller launches it and is finished.
        if (activity == null) {
            LoginActivity.launch(ServiceLocator.getEngine().getContext());
        } else {
            LoginActivity.launch(activity);
            activity.finish();
        }
    }

}
