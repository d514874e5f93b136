/*
 * Version check request holding the current version code and an OS tag; version is left for
 * callers to set.
 */
package com.fenvonor.robot.app.appbean.system;

import com.fenvonor.robot.app.appbean.base.BaseActionData;
import com.fenvonor.robot.app.endpoints.DeviceInfo;

public class VersionUpdateAction extends BaseActionData {

    public final static String TYPE_OS_ANDROID = "ANDROID";
    /**
     * Read from DeviceInfo.deviceModel once, when the class is initialised.
     */
    public final static String TYPE_OS_NUMAN = DeviceInfo.deviceModel;

    public int versioncode;
    public String os;
    public String version;

    public VersionUpdateAction(int versioncode, String os) {
        this.versioncode = versioncode;
        this.os = os;
    }

}
