/*
 * Turns any message posted to it into a call to requestInvitationCode on the activity; the
 * message's what, arg and obj fields are never read.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.os.Handler;
import android.os.Message;

public class InviteHandler extends Handler {
    final InviteMemberActivity activity;

    public InviteHandler(InviteMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.requestInvitationCode();
    }
}
