/*
 * Listener handed the result of a named task when loaded.
 */
package com.fenvonor.robot.phone.core;

public interface ResultListener<T> {
    public void loadData(String taskName, T result);
}
