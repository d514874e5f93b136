/*
 * Reports whether IMInterface.destroyGroup succeeded, with no failure details.
 */
package com.fenvonor.imlib.inf;

public interface DestroyGroupCallback {
    void destroySuccess();

    void destroyFail();
}
