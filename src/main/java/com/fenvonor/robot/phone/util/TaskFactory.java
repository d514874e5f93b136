package com.fenvonor.robot.phone.util;

/**
 * Starts a DelayedTaskChain with its first step.
 */
public class TaskFactory {

    public static DelayedTaskChain create(Runnable task, long delayMillis) {
        return new DelayedTaskChain().then(task, delayMillis);
    }
}
