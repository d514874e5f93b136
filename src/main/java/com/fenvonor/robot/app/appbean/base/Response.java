/*
 * Typed response envelope whose result is any Result subclass chosen by T, such as FavTrackList.
 * The overrides repeat BaseResponse's code checks one for one, so the same codes give the same
 * answers.
 */
package com.fenvonor.robot.app.appbean.base;

import android.text.TextUtils;

import com.fenvonor.common.log.Logger;

import java.io.Serializable;

public class Response<T extends Result> extends BaseResponse implements Serializable {
    public T result;

    /**
     * Prints code and desc together with the typed result.
     */
    @Override
    public String toString() {
        return "Response{" +
                "code='" + code + '\'' +
                ", desc='" + desc + '\'' +
                ", result=" + result +
                '}';
    }

    @Override
    public boolean isSuccess() {
        return TextUtils.equals(code, "0000");
    }

    @Override
    public boolean isTokenBroken() {
        Logger.log("task", "isTokenBroken:" + code);
        return TextUtils.equals(code, "1401");
    }

    @Override
    public boolean isAuthorizedFail() {
        return TextUtils.equals(code, "1402");
    }

    @Override
    public boolean isTAUnbound() {
        return TextUtils.equals(code, "1011");
    }

    @Override
    public boolean isDataNeedRefresh() {
        return TextUtils.equals(code, "1403");
    }
}
