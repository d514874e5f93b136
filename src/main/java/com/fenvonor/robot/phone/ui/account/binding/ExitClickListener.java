/*
 * Dialog button that quits the app. It closes the dialog, finishes the activity, then ends the
 * process.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import android.app.Activity;
import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

    final AccountManager2 owner;
    final Activity activity;

    ExitClickListener(AccountManager2 owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
        // System.exit(0) ends the whole process right after finish(). Lifecycle callbacks still
        // pending for other components are not guaranteed to run.
        System.exit(0);
    }

}
