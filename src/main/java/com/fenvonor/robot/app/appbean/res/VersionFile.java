package com.fenvonor.robot.app.appbean.res;

/**
 * The local book versions (version.evb): the same file as the read-book SDK's VersionFile, with its
 * nested VersionInfo.
 */
public class VersionFile extends com.lannezo.robot.sdk.app.appbean.res.VersionFile {
}
