/*
 * Result of a version check: needupdate pairs with the three constants, and versioncode arrives as
 * a string that getVersionCode turns into an int.
 */
package com.fenvonor.robot.app.appbean.system;

import com.fenvonor.robot.app.appbean.base.Result;

public class VersionUpdateResult extends Result {

    public static final int NO_NEED_UPDATE_VERSION = 0;
    public static final int NEED_UPDATE_VERSION = 1;
    public static final int FORCE_UPDATE_VERSION = 2;
    public int needupdate;
    public String version;
    public String versioncode;
    public String updatenote;
    public String downloadlink;
    public String msg;

    /**
     * A null or non-numeric code such as "1.2" makes parseInt throw; the stack trace is printed
     * and 0 is returned, so callers get 0 instead of an exception.
     */
    public int getVersionCode() {
        int code = 0;
        try {
            code = Integer.parseInt(versioncode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return code;
    }

    /**
     * Leaves msg out of the printed form.
     */
    @Override
    public String toString() {
        return "VersionUpdateResult{" +
                "needupdate=" + needupdate +
                ", version='" + version + '\'' +
                ", versioncode='" + versioncode + '\'' +
                ", updatenote='" + updatenote + '\'' +
                ", downloadlink='" + downloadlink + '\'' +
                '}';
    }
}
