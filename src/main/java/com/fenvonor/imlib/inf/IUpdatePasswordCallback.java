/*
 * Result of IMInterface.updateUserPassword, given as one code and a message.
 */
package com.fenvonor.imlib.inf;

public interface IUpdatePasswordCallback {
    void gotResult(int code, String msg);
}
