/*
 * Carries one flag telling its receivers whether unread items exist.
 */
package com.fenvonor.robot.phone.ui.mainpage.main;

public class UnreadEvent {
    public boolean unread;
    public UnreadEvent(boolean b) {
        this.unread = b;
    }
}
