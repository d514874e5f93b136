/*
 * Receives the outcome of a request: a parsed result through onSuccess, or an error through
 * onError.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.read.net.callback;

public interface ResultCallback<T> {
    void onSuccess(T t);

    void onError(Object t);
}
