/*
 * Action data reporting eletricqnty, Wi-Fi name, Wi-Fi status and a status code, the same state
 * fields GetTAStateResult carries without version and sn.
 */
package com.fenvonor.robot.app.appbean.state;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class UpdateStateAction extends BaseActionData {

    public int eletricqnty;
    public String wifiname;
    public int wifistatus;
    public int status;

    @Override
    public String toString() {
        return "UpdateStateAction{" +
                "eletricqnty=" + eletricqnty +
                ", wifiname='" + wifiname + '\'' +
                ", wifistatus=" + wifistatus +
                ", status=" + status +
                '}';
    }
}
