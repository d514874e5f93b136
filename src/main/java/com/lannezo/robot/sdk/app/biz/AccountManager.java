/*
 * Holds the single AccountManager, which gets an access token by sending the app key to the INIT
 * API. The pre-callback handed to RequestUtils logs failures. On a successful response with a
 * result, it writes the returned access_token to the store as both token and access token, then
 * returns the response unchanged. FingerManager later reads that stored token for its request
 * headers. isSelf compares a user id with the one in the store.
 */
package com.lannezo.robot.sdk.app.biz;

import android.text.TextUtils;

import com.lannezo.robot.sdk.ReadBookInterface;
import com.fenvonor.robot.app.appbean.base.Response;
import com.lannezo.robot.sdk.app.appbean.bind.InitAction;
import com.lannezo.robot.sdk.app.appbean.bind.InitResult;
import com.lannezo.robot.sdk.app.config.BookApiAction;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.PreTaskCallback;
import com.lannezo.robot.sdk.phone.core.TaskCallback;
import com.lannezo.robot.sdk.phone.core.utils.RequestUtils;
import com.lannezo.robot.utils.Log;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * [账号管理单例类]
 */
public class AccountManager extends BaseManager {
    private final static String TAG = AccountManager.class.getSimpleName();
    private final static AccountManager instance = new AccountManager();
    /**
     * Always true here, so logD prints any non-empty message.
     */
    private boolean isDebug = true;

    public static AccountManager getInstance() {
        return instance;
    }

    private AccountManager() {
        logD("AccountManager is init......");
    }

    /**
     * 小X初始化Token操作，请求接口
     *
     * @param callback 初始化成功、失败回调
     */
    public void init(final TaskCallback<Response<?>> callback) {
        InitAction so = new InitAction();
        so.appsecret = CoreServices.getStore().getAppKey();
        // Tells RequestUtils to parse the body as Response<InitResult>, which is what makes the
        // cast of result below valid.
        Type type = new TypeToken<Response<InitResult>>() {
        }.getType();
        RequestUtils.sendRequest(BookApiAction.INIT, so, type, callback, new PreTaskCallback<Response<?>>() {
            @Override
            public Response<?> taskPreOk(String id, Response<?> arg1) {
                // An authorization failure logs the fixed code 1402 rather than the response code,
                // while any other failure logs arg1.code. Both cases only log, and the response is
                // still returned.
                if (arg1.isAuthorizedFail()) {
                    android.util.Log.e(ReadBookInterface.TAG, "initfail" + "   " + 1402);
                } else {


                    if (!arg1.isSuccess()) {
                        android.util.Log.e(ReadBookInterface.TAG, "initfail" + "   " + arg1.code);
                    }
                }

                if (arg1.isSuccess() && arg1.result != null) {
                    InitResult result = (InitResult) arg1.result;
                    CoreServices.getStore().setToken(result.access_token);
                    CoreServices.getStore().setAccessToken(result.access_token);
                }

                return arg1;
            }
        });

    }

    /**
     * 检查是不是自己，是自己uid返回true，否则返回false
     *
     * @param uid 传入的userId
     */
    public boolean isSelf(int uid) {

        // The int is boxed for equals, so this is true only when the stored id is an Integer of
        // the same value.
        return CoreServices.getStore().getUserId().equals(uid);
    }


    protected void logD(String msg) {
        if (isDebug == true && !TextUtils.isEmpty(msg)) {
            Log.d(TAG, msg);
        }
    }

}
