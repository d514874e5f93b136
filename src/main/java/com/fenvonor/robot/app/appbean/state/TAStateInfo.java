/*
 * Plain state holder that does not extend Result or BaseActionData: a battery value, status and
 * info strings, a timestamp and a reading mode from SetReadingModeMsg.
 */
package com.fenvonor.robot.app.appbean.state;

import com.fenvonor.robot.app.appbean.msg.SetReadingModeMsg.ReadingMode;

public class TAStateInfo {

    public int battery;
    public String status;
    public String info;
    public long timestamp;
    public ReadingMode readingMode;

    @Override
    public String toString() {
        return "TAStateInfo{" +
                "battery=" + battery +
                ", status='" + status + '\'' +
                ", info='" + info + '\'' +
                ", timestamp=" + timestamp +
                ", readingMode+" +readingMode+
                '}';
    }
}
