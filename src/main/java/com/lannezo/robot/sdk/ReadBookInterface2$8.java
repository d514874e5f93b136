package com.lannezo.robot.sdk;

import android.text.TextUtils;

import com.lannezo.robot.sdk.app.appbean.base.Response;
import com.lannezo.robot.sdk.interfac.RestigerInterfaceCallBack;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.TaskRunner$TaskCallback;

/**
 * Register callback. On success it saves the token and the current millisecond time joined by
 * "&&&", for example "tok&&&123456".
 */
final class ReadBookInterface2$8
        implements TaskRunner$TaskCallback {
    final String token;
    final RestigerInterfaceCallBack listener;

    ReadBookInterface2$8(String token, RestigerInterfaceCallBack listener) {
        this.token = token;
        this.listener = listener;
    }

    @Override
    public void taskFail(String taskName, int code, Object error) {
        // Error 10016 with a stored config falls back to the local authorization check
        if (code == 10016 && !TextUtils.isEmpty(CoreServices.getStore().getPrimaryConfig())) {
            // The offline path checks the token with isAuthorized and reports the same success
            // text as online registration.
            if (ReadBookInterface2.isAuthorized(this.token)) {
                if (this.listener != null) {
                    this.listener.succes("ReadBookInterface register成功");
                }
            } else if (this.listener != null) {
                this.listener.fail(ReadBookCode.UN_AUTHORIZED, "授权失败，请重新联网登录");
            }
        } else if (this.listener != null) {
            // Other failures, and 10016 with no stored config, pass the code and error through
            // unchanged.
            this.listener.fail(code, error);
        }
    }

    @Override
    public void taskOk(String taskName, Object result) {
        handleRegister(taskName, (Response) result);
    }

    public void handleRegister(String taskName, Response<?> response) {
        if (response.isSuccess()) {
            CoreServices.getStore().saveRegisterInfo(this.token + "&&&" + System.currentTimeMillis());
            if (this.listener != null) {
                this.listener.succes("ReadBookInterface register成功");
            }
        } else if (this.listener != null) {
            // A non-empty code is parsed and reported as an int, and only a multi-device login
            // gets a different message. An empty code reports UNKNOW_ERR.
            if (!TextUtils.isEmpty(response.code)) {
                int errorCode = Integer.valueOf(response.code);
                if (response.isAuthorizedFail()) {
                    this.listener.fail(errorCode, "授权失败");
                } else if (response.isMultideviceLogin()) {
                    this.listener.fail(errorCode, "已在其它设备登录");
                } else {
                    this.listener.fail(errorCode, "授权失败");
                }
            } else {
                this.listener.fail(ReadBookCode.UNKNOW_ERR, "授权失败");
            }
        }
    }
}
