/*
 * Registers a push alias for one numeric id with the push SDK's setAlias. The result goes to
 * BindPushAliasCallback, which logs through this runnable's owner.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import android.app.Activity;

import com.fenvonor.robot.sdk.push.PushManager;

class BindPushRunnable implements Runnable {

    final AccountManager2 owner;
    final Integer integer;
    final Activity activity;

    BindPushRunnable(AccountManager2 owner, Integer integer, Activity activity) {
        this.owner = owner;
        this.integer = integer;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Push alias is the fixed prefix followed by the given id
        final String jpushId = "BOLO_APP" + integer;
        // For example, an integer of 42 gives the alias "BOLO_APP42". String concatenation turns a
        // null Integer into the text "null".
        PushManager.getInstance().setAlias(activity, jpushId, new BindPushAliasCallback(this, jpushId));
    }

}
