/*
 * Receives the outcome of IMInterface.applyJoinToGroup: success or failure.
 */
package com.fenvonor.imlib.inf;

public interface ApplyJoinGroupCallback {
    void applyFail();

    void applySuccess();
}
