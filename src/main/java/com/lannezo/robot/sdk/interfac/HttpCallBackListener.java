package com.lannezo.robot.sdk.interfac;

/**
 * Result of the card calls (downLoadCard and the card list requests).
 */
public interface HttpCallBackListener {
    void taskOk(Object result);

    void taskFail(int code, Object error);
}
