/*
 * Opens the main screen in a fresh, cleared task, forwards any extras stored on the account
 * manager, and finishes the caller.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import android.app.Activity;
import android.content.Intent;

import com.fenvonor.robot.phone.ui.MainActivity;

class OpenMainRunnable implements Runnable {

    final AccountManager2 owner;
    final Activity activity;

    OpenMainRunnable(AccountManager2 owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null activity makes this a no-op: nothing is launched and no error is raised.
        if (activity != null) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // owner.extras is read when the runnable runs, not when it is built, so later changes
            // to it are carried along.
            if (owner.extras != null) {
                intent.putExtras(owner.extras);
            }
            activity.startActivity(intent);
            activity.finish();
        }
    }

}
