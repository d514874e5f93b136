/*
 * Receives the result of a push-alias registration and writes it to two logs: the push log through
 * ToastUtil.log and the account manager's info log, reached through the runnable that started the
 * request. Nothing is retried or shown to the user.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import cn.jpush.android.api.TagAliasCallback;

import com.fenvonor.robot.phone.util.ToastUtil;

import java.util.Set;

class BindPushAliasCallback implements TagAliasCallback {

    final BindPushRunnable parent;
    /**
     * Holds the alias string built by BindPushRunnable, not a device id. It appears only in log
     * text.
     */
    final String registrationId;

    BindPushAliasCallback(BindPushRunnable parent, String registrationId) {
        this.parent = parent;
        this.registrationId = registrationId;
    }

    @Override
    public void gotResult(int resultCode, String str, Set<String> set) {
        // Any nonzero result code counts as failure. The code and alias go into both logs and the
        // success lines are skipped.
        if (resultCode != 0) {
            ToastUtil.log("push", "push", "jpush bind failed code:" + resultCode + " jpushId:" + registrationId);
            parent.owner.info("jpush bind failed code:" + resultCode + " jpushId:" + registrationId);
            return;
        }
        ToastUtil.log("push", "push", "jpush bind sucess jpushId:" + registrationId);
        parent.owner.info("jpush bind sucess jpushId:" + registrationId);
    }

}
