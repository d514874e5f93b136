/*
 * Main-thread reaction to a failed token fetch. It runs the engine's auth-fail action when asked
 * to and one is set, then shows a long toast. TokenCallback passes true for a failed login
 * response and false for a transport failure.
 */
package com.fenvonor.robot.phone.engine.core;

import com.fenvonor.common.util.TipToast;
import com.fenvonor.robot.phone.core.ServiceLocator;

class TokenFailRunnable implements Runnable {

    final TokenCallback tokenCallback;
    final boolean runCallback;

    TokenFailRunnable(TokenCallback tokenCallback, boolean runCallback) {
        this.tokenCallback = tokenCallback;
        this.runCallback = runCallback;
    }

    @Override
    public void run() {
        if (runCallback) {
            if(ServiceLocator.getEngine().getAuthFailAction() != null) {
                ServiceLocator.getEngine().getAuthFailAction().run();
            }
        }
        // isTeacher was captured when fetchToken built the callback, and it only changes the
        // message text.
        if (tokenCallback.isTeacher) {
            TipToast.make(ServiceLocator.getEngine().getContext(),"鉴权失败，可能密码修改，请检查账户后重试。。。", TipToast.LENGTH_LONG);
            TipToast.show();
        } else {
            TipToast.make(ServiceLocator.getEngine().getContext(),"鉴权失败，请检查账户后重试。。。", TipToast.LENGTH_LONG);
            TipToast.show();
        }
    }
}
