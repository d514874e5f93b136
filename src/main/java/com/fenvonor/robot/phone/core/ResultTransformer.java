/*
 * Hook taking a named task's result and returning one of the same type.
 */
package com.fenvonor.robot.phone.core;

public interface ResultTransformer<T> {
    public T taskDo(String taskName, T result);
}
