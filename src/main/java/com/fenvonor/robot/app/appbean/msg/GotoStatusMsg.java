/*
 * Message carrying an info string, with a status fixed to the play_cartoon name.
 */
package com.fenvonor.robot.app.appbean.msg;

import com.fenvonor.robot.app.enums.TaskStatus;

public class GotoStatusMsg {
    private String status = TaskStatus.play_cartoon.name() ;
    private String info;

    public GotoStatusMsg(String info) {
        this.info = info;
    }

    /**
     * The class never reassigns status after its initializer, so in its own code this check
     * returns true.
     */
    public boolean isReading() {
        return TaskStatus.play_cartoon.name().equals(status) ;
    }

    public String getInfo() {
        return info;
    }
}
