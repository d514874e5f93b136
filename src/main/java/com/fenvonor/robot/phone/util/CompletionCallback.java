/*
 * Callback invoked when the main player or a ring sound finishes playing.
 */
package com.fenvonor.robot.phone.util;

public interface CompletionCallback {
    void onComplete();
}
