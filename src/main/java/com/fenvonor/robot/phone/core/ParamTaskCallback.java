/*
 * Callback for a named task's success or failure, with its parameters.
 */
package com.fenvonor.robot.phone.core;

public interface ParamTaskCallback<R, T> {
    public void taskOk(String taskName, R params, T result);

    public void taskFail(String taskName, R params, int errorCode, Object param);

}
