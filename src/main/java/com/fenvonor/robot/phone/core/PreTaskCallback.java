/*
 * Callback given a named task's result, returning an object back.
 */
package com.fenvonor.robot.phone.core;

public interface PreTaskCallback<T> {
    public Object taskPreOk(String taskName, T result);

}
