/*
 * Event that holds a message and the rebind activity; toString returns the message.
 */
package com.fenvonor.robot.phone.ui.account.bind;

public class LoginEvent {
    public LoginEvent(RebindActivity activity) {
        this.activity = activity;
    }

    final RebindActivity activity;
    String message;

    @Override public String toString() {
        return message;
    }
}
