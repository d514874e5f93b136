/*
 * Opens the rebind screen as the only activity of a cleared task and finishes the caller. The
 * activity must be non-null because it is the Intent's context.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import android.app.Activity;
import android.content.Intent;

import com.fenvonor.robot.phone.ui.account.bind.RebindActivity;

class OpenRebindRunnable implements Runnable {

    final AccountManager2 owner;
    final Activity activity;

    OpenRebindRunnable(AccountManager2 owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, RebindActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

}
