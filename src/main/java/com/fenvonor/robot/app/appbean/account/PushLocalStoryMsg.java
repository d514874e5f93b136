/*
 * Message carrying a single on/off flag for the local story feature, set at construction.
 */
package com.fenvonor.robot.app.appbean.account;

public class PushLocalStoryMsg {

    public boolean isOpenLocalStory = false;

    public PushLocalStoryMsg(boolean isOpenLocalStory) {
        this.isOpenLocalStory = isOpenLocalStory;
    }
}
