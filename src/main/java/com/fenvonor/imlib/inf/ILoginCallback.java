/*
 * Login result callback for IMInterface.login and tryMultipleLogin, with progress updates.
 */
package com.fenvonor.imlib.inf;

public interface ILoginCallback {
    void onSuccess();

    void onProgress(int progress, String status);

    void onError(int code, String error);
}
