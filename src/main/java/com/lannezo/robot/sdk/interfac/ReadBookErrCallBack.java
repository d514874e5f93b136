package com.lannezo.robot.sdk.interfac;

/**
 * Errors of reading (codes in ReadBookCode).
 */
public interface ReadBookErrCallBack {
    void readBookErr(int code);

    void readBookErr(int code, String msg);
}
