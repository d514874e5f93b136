package com.lannezo.robot.sdk.interfac;

/**
 * Result of ReadBookInterface.register.
 */
public interface RestigerInterfaceCallBack {
    void succes(String msg);

    void fail(int code, Object error);
}
