/*
 * Shared by every IMInterface create method: progress updates, success, or an int error.
 */
package com.fenvonor.imlib.inf;

public interface MessageSendCallback {
    void onProgress(int progress, String status);
    void success();
    void fail(int error);
}
