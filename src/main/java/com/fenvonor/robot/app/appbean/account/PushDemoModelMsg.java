/*
 * Message carrying a single on/off flag for the demo mode, set at construction.
 */
package com.fenvonor.robot.app.appbean.account;

public class PushDemoModelMsg {

    public boolean isOpenDemoModel = false;

    public PushDemoModelMsg(boolean isOpenDemoModel) {
        this.isOpenDemoModel = isOpenDemoModel;
    }
}
