/*
 * Result carrying eletricqnty, Wi-Fi name and status, a version string and code, sn and a status
 * code.
 */
package com.fenvonor.robot.app.appbean.state;

import com.fenvonor.robot.app.appbean.base.Result;

public class GetTAStateResult extends Result {

    public int eletricqnty;
    public String wifiname;
    public String version;
    public int versioncode;
    public String sn;
    public int wifistatus;
    public int status;

    /**
     * Leaves versioncode out of the printed form.
     */
    @Override
    public String toString() {
        return "GetTAStateResult{" +
                "eletricqnty=" + eletricqnty +
                ", wifiname='" + wifiname + '\'' +
                ", version='" + version + '\'' +
                ", sn='" + sn + '\'' +
                ", wifistatus=" + wifistatus +
                ", status=" + status +
                '}';
    }
}
