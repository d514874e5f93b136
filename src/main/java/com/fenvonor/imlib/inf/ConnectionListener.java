/*
 * Registered through IMInterface.regConnectionListener; it reports connection events, and the
 * error events carry int codes.
 */
package com.fenvonor.imlib.inf;

public interface ConnectionListener {

    void onConnected();

    void beanRemoved();

    void remoteLogin();

    void serverError(int error);

    void netFail(int error);

    void passwordChange(int error);
}
