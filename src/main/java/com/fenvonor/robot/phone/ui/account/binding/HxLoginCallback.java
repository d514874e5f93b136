/*
 * Chains the IM login after the first login step reports success. The engine's user id, as a
 * string, is the account name. generatePW derives the password from that id and the engine's
 * token. The IM result goes to the caller's ILoginCallback.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.inf.ILoginCallback;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.hyphenate.EMCallBack;

class HxLoginCallback implements EMCallBack {

    final AccountManager2 owner;
    final ILoginCallback callback;

    HxLoginCallback(AccountManager2 owner, ILoginCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        IMAgent.getAgent().login(String.valueOf(ServiceLocator.getEngine().getUserId()),
                IMAgent.getAgent().generatePW(String.valueOf(ServiceLocator.getEngine().getUserId()),
                ServiceLocator.getEngine().getToken()), callback);
    }

    /**
     * In this class an error from the first step does not reach the wrapped ILoginCallback.
     */
    @Override
    public void onError(int code, String error) {
    }

    @Override
    public void onProgress(int i, String s) {
    }

}
