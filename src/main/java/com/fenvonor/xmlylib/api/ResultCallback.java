/*
 * Receives each request's outcome: a mapped result, or an error code and message.
 */
package com.fenvonor.xmlylib.api;

public interface ResultCallback {
    public void getOK(Object result);
    public void getFail(int errorCode, String errorMessage);

}
