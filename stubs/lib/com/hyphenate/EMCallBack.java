// Stand-in for the Hyphenate (Easemob) IM SDK 3.x, which is not served and needs native code and its
// servers: told how an asynchronous IM operation ended.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
