/*
 * Last step of the logout chain, reacting to the IM logout result. On error it shows a toast and
 * writes a warning to the app log, and no local state is cleared. On success it resets chat
 * messages, starts the account manager's async logout, clears the engine's stored user info and
 * logs out of the Youzan SDK.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import com.applog.core.impl.AppLogger;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.im.ChatMessageManager;
import com.hyphenate.EMCallBack;
import com.youzan.androidsdk.YouzanSDK;

class LogoutEMCallback implements EMCallBack {

    final LogoutRunnable parent;

    LogoutEMCallback(LogoutRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onError(int code, String error) {
        ToastUtil.show("\u9000\u51fa\u767b\u5f55\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5.");
        AppLogger.INSTANCE.warn("IM_FUNC", "logout fail  code =" + code + "desc = " + error);
    }

    @Override
    public void onSuccess() {
        ChatMessageManager.getInstance().reset();
        // parent.parent is the LogoutClickListener. Its activity is the context passed to
        // logoutAsync and to the SDK logout.
        AccountManager2.getInstance().logoutAsync(parent.parent.activity);
        ServiceLocator.getEngine().clearUserInfo();
        YouzanSDK.userLogout(parent.parent.activity);
    }

    @Override
    public void onProgress(int i, String s) {
    }

}
