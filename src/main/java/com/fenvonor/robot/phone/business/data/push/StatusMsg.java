/*
 * Robot status report: a time, a mode code from the Mode constants and a battery level. The
 * two-argument constructor leaves time at 0.
 */
package com.fenvonor.robot.phone.business.data.push;

public class StatusMsg {
    public long time;
    public int mode;
    public int battery;

    public StatusMsg() {

    }

    public StatusMsg(int mode, int battery) {
        this.mode = mode;
        this.battery = battery;
    }

    public interface Mode {

        int BUSY = 0;
        int IDLE = 1;
        int SLEEP = 2;
        int READ = 3;
        int MSG = 4;
        int STORY = 5;
        int CLOSED = 6;
    }
}
