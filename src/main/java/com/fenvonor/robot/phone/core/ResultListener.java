package com.fenvonor.robot.phone.core;

public interface ResultListener<T> {
    public void onValue(String taskName, T result);
}
