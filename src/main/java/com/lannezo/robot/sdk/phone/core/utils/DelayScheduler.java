package com.lannezo.robot.sdk.phone.core.utils;

/**
 * Builds DelayTask chains; a chain runs only once started.
 */
public class DelayScheduler {

    public static DelayTask schedule(Runnable step, long delayMillis) {
        return new DelayTask().then(step, delayMillis);
    }

    public static DelayTask create(Runnable step, int delayMillis) {
        return schedule(step, delayMillis);
    }
}
