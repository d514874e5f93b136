/*
 * Response envelope whose result is a raw, untyped List, for a result that is a list rather than a
 * single Result object. Its checks repeat BaseResponse's, code for code.
 */
package com.fenvonor.robot.app.appbean.base;

import android.text.TextUtils;

import com.fenvonor.common.log.Logger;

import java.io.Serializable;
import java.util.List;

public class ResponseList extends BaseResponse implements Serializable {
    public List result;

    /**
     * Prints under the label Response, the same label the typed envelope uses.
     */
    @Override
    public String toString() {
        return "Response{" +
                "code='" + code + '\'' +
                ", desc='" + desc + '\'' +
                ", result" + result +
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
