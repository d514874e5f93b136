// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk; a vendor jar that needs
// Ximalaya's servers and an app key): told, on the main thread, the answer to one data request.
package com.ximalaya.ting.android.opensdk.datatrasfer;

public interface IDataCallBack<T> {
    void onSuccess(T object);

    void onError(int code, String message);
}
