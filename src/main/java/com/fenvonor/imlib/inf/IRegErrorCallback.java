/*
 * Outcome of IMInterface.register: success or failure, with no detail.
 */
package com.fenvonor.imlib.inf;

public interface IRegErrorCallback {
    void regSuccess();

    void regFail();
}
