/*
 * Snapshot of a device's reported state: status text, battery level, extra info, a timestamp and
 * the current reading mode. toString prints only status and battery.
 */
package com.fenvonor.robot.phone.business.data.doobaStatus;

import com.fenvonor.robot.app.appbean.msg.SetReadingModeMsg;

public class TaStatus {

    public String status;
    public int battery;
    public String info;
    public long timestamp;
    public SetReadingModeMsg.ReadingMode readingMode;

    @Override
    public String toString() {
        return "status " + status + " battery " + battery;
    }
}
