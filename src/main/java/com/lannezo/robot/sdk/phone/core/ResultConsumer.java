/*
 * Consumer that receives a task tag together with its result value.
 */
package com.lannezo.robot.sdk.phone.core;

public interface ResultConsumer<T> {

    void accept(String tag, T result);
}
