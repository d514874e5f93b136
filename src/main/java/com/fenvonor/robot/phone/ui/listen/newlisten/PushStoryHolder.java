/*
 * Pairs a pushed story message with a selected flag; toString shows the message.
 */
package com.fenvonor.robot.phone.ui.listen.newlisten;

import com.fenvonor.robot.app.appbean.account.PushStoryMsg;

public class PushStoryHolder {
    public PushStoryMsg storyMsg;
    public boolean selected;

    @Override
    public String toString() {
        return "" + storyMsg;
    }
}
