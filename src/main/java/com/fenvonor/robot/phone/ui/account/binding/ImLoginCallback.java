/*
 * Reports the IM login outcome to the account manager's logs: info on success, debug on error. On
 * error the LoginLogCallback parent handles it first.
 */
package com.fenvonor.robot.phone.ui.account.binding;

class ImLoginCallback extends LoginLogCallback {

    final AccountManager2 owner;

    ImLoginCallback(AccountManager2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.info("IM\u767b\u9646\u6210\u529f");
    }

    @Override
    public void onProgress(int i, String s) {
    }

    @Override
    public void onError(int code, String error) {
        // The parent's error handling runs before the debug line is written.
        super.onError(code, error);
        owner.debug("IM\u767b\u9646\u5931\u8d25:code:" + code + "\tmsg:" + error);
    }

}
