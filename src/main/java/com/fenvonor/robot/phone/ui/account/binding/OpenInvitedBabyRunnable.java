/*
 * Opens the invited-baby info screen and finishes the caller, so Back from the new screen skips
 * it. No task-clearing flags are set, unlike the other Open runnables, so earlier activities stay
 * on the stack.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import android.app.Activity;
import android.content.Intent;

import com.fenvonor.robot.phone.ui.account.bind.InvitedBabyInfoActivity;

class OpenInvitedBabyRunnable implements Runnable {

    final AccountManager2 owner;
    final Activity activity;

    OpenInvitedBabyRunnable(AccountManager2 owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity,
                InvitedBabyInfoActivity.class));
        activity.finish();
    }

}
