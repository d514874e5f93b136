package com.fenvonor.robot.phone.core;

public interface ResultTransformer<T> {
    public T transform(String taskName, T result);
}
