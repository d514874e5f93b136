package com.fenvonor.robot.app.appbean.invitation;

import com.fenvonor.robot.app.appbean.base.Result;

public class GetInvitationResult extends Result {
    public String invitecode;
    public long expiretime;
    public long time;

    @Override
    public String toString() {
        return "GetInvitationResult{" +
            "invitecode='" + invitecode + '\'' +
            "expiretime='" + expiretime + '\'' +
            "time='" + time + '\'' +
            '}';
    }


    // true once more than expiretime has passed since time
    public boolean isOverTime(){
        // Both time and expiretime must be epoch milliseconds. Example: time=1000, expiretime=500,
        // now=1600 gives 600 > 500, so true.
        return System.currentTimeMillis() - time > expiretime;
    }

    // time left until the code expires
    public long getNextTime(){
        // Negative once expired. With the same numbers, 500+1000-1600 = -100.
        return expiretime + time  - System.currentTimeMillis();
    }
}
