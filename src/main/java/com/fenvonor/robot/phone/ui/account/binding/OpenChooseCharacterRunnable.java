/*
 * Opens the character-choice screen as the only activity in a fresh task, then finishes the
 * caller.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import android.app.Activity;
import android.content.Intent;

import com.fenvonor.robot.phone.ui.account.bind.ChooseCharacterActivity;

class OpenChooseCharacterRunnable implements Runnable {

    final AccountManager2 owner;
    final Activity activity;

    OpenChooseCharacterRunnable(AccountManager2 owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, ChooseCharacterActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes every activity in the target task before
        // launch, so Back cannot return to earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

}
