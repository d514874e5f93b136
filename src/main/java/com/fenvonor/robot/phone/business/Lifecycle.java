/*
 * Declares a start and stop pair for components that callers start and stop.
 */
package com.fenvonor.robot.phone.business;

public interface Lifecycle {

    void start();

    void stop();
}
