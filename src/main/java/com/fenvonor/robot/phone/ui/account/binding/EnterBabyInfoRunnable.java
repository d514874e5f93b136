/*
 * Moves the user from the current activity to the baby registration screen, and logs the step
 * through the account manager first.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import android.app.Activity;

import com.fenvonor.robot.phone.ui.account.addbaby.RegBabyActivity;

class EnterBabyInfoRunnable implements Runnable {

    final AccountManager2 owner;
    final Activity activity;

    EnterBabyInfoRunnable(AccountManager2 owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        owner.info("\u8fdb\u5165\u5b9d\u5b9d\u4fe1\u606f\u5f55\u5165\u9875\u9762");
        RegBabyActivity.start(activity, RegBabyActivity.class, null);
        // Finishing after the launch keeps this activity off the back stack, so Back from the
        // registration screen does not return here.
        activity.finish();
    }

}
