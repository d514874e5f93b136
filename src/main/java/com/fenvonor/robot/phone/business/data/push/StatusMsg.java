package com.fenvonor.robot.phone.business.data.push;

public class StatusMsg {
    public long time;
    public int mode;
    public int battery;

    public StatusMsg() {

    }

    /**
     * This constructor leaves time at 0.
     */
    public StatusMsg(int mode, int battery) {
        this.mode = mode;
        this.battery = battery;
    }
}
