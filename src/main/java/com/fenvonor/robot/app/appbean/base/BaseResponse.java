/*
 * Common response envelope with a string code and desc, and checks that compare code to fixed
 * values. A null code matches none of them.
 */
package com.fenvonor.robot.app.appbean.base;

import android.text.TextUtils;

import com.fenvonor.common.log.Logger;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public String code;
    public String desc;

    public boolean isSuccess() {
        return TextUtils.equals(code, "0000");
    }

    public boolean isTokenBroken() {
        // Logs the code on every call, even when it does not match.
        Logger.log("task", "isTokenBroken:" + code);
        return TextUtils.equals(code, "1401");
    }

    public boolean isAuthorizedFail() {
        return TextUtils.equals(code, "1402");
    }

    public boolean isTAUnbound() {
        return TextUtils.equals(code, "1011");
    }

    public boolean isDataNeedRefresh() {
        return TextUtils.equals(code, "1403");
    }
}
