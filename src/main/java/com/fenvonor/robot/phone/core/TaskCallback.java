/*
 * Callback for a named task's result, or an error code with an extra value.
 */
package com.fenvonor.robot.phone.core;

public interface TaskCallback<T> {
	public void taskOk(String taskName, T result);

	public void taskFail(String taskName, int errorCode, Object param);

}
