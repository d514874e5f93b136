package com.fenvonor.robot.phone.business.data.push;

/**
 * Codes run from 0 to 6; BUSY is 0, the value an unset int holds.
 */
public interface StatusMsg$Mode {

    int BUSY = 0;
    int IDLE = 1;
    int SLEEP = 2;
    int READ = 3;
    int MSG = 4;
    int STORY = 5;
    int CLOSED = 6;
}
