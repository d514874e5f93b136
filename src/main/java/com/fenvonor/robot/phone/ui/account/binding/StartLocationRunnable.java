/*
 * Writes an "autoLogin" log marker, then calls the account manager's startLocation.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import android.util.Log;

class StartLocationRunnable implements Runnable {

    final AccountManager2 owner;

    StartLocationRunnable(AccountManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.e("autoLogin", "getLocation");
        owner.startLocation();
    }

}
