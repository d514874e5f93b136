/*
 * Callback reporting a named task's progress as progress out of max.
 */
package com.fenvonor.robot.phone.core;

public interface ProgressCallback {
    public void progress(String taskName, int progress, int max);
}
