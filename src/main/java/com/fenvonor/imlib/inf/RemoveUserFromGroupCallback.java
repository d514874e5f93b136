/*
 * Reports whether IMInterface.removeUserFromGroup succeeded, with no failure details.
 */
package com.fenvonor.imlib.inf;

public interface RemoveUserFromGroupCallback {
    void removeSuccess();
    void removeFail();
}
