/*
 * Holds only a type string, set by its one constructor.
 */
package com.fenvonor.robot.app.biz;

public class SyncDIYCartoonRecord {
    public String type;

    public SyncDIYCartoonRecord(String type) {
        this.type = type;
    }
}
