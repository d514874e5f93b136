/*
 * Handles the result of a NetworkTask HTTP request. Transport failures are retried once for host
 * lookup or TLS handshake errors and are otherwise reported. Responses are parsed into the task's
 * result type. A successful parse runs the pre-ok listener inline, checks for a broken token when
 * the task uses one, and posts success to the main thread; an unparsed body is reported as a
 * failure with code 0. HTTP 401 triggers a token refresh instead of a failure callback, and other
 * error codes are reported with the status code and the Response.
 */
package com.fenvonor.robot.phone.engine.core;

import com.fenvonor.common.util.Logger;
import com.fenvonor.robot.app.appbean.base.BaseResponse;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.GsonHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class HttpCallback implements Callback {

    final NetworkTask owner;
    HttpCallback(NetworkTask owner) {
        this.owner = owner;
    }



    @Override
    public void onFailure(Call call, IOException e) {
        handleFailure(e);
    }



    @Override
    public void onResponse(Call call, Response response) {
        handleResponse(response);
    }

    public void handleFailure(IOException e) {
        owner.logHttp("onFailure:" + e);
        if(e != null){
            e.printStackTrace();
        }

        // Exceptions are matched by simple class name, so subclasses with other names are not
        // retried. The request is re-dispatched through retryTask only while retryCount is below
        // 1; any other failure, including a null exception, is reported with code -1 and the
        // exception as the result.
        if(e != null && owner.retryCount < 1 && ("UnknownHostException".equals(e.getClass().getSimpleName()) || "SSLHandshakeException".equals(e.getClass().getSimpleName()))) {
            owner.retry();
            owner.retryTask();
        } else{
            ServiceLocator.getEngine().postToMain(new TaskFailRunner(owner, owner.url, -1, e));
        }
    }

    public void handleResponse(Response response) {

        Object httpResult = null;
        owner.logHttp("onResponse code:" + response.code());
        owner.logHttp("onResponse header:" + response.headers());
        String body = null;
        try {
            // The body is read once here; if reading fails, body stays null and parsing below
            // still runs on it.
            body = response.body().string();
            owner.logHttp("onResponse body:" + body);

        } catch (IOException e) {
            owner.logHttpError("body is null..." + e);
            e.printStackTrace();
        }

        if (response.isSuccessful()) {
            //解析数据

            //如果有原生的类型信息，则转化为java对象处理
            try {
                // dataType wins over responseType, but the setters clear the other, so normally
                // only one is set. A parse exception leaves httpResult null, which leads to a
                // failure callback with code 0.
                if (owner.dataType != null) {
                    Logger.info(TAG, "parse json as claz:" + owner.url);
                    httpResult = GsonHelper.fromJson(body, owner.dataType);
                } else if (owner.responseType != null) {
                    Logger.info(TAG, "parse json as type:" + owner.url);
                    httpResult = GsonHelper.fromJsonType(body, owner.responseType);
                } else {
                    Logger.error(TAG, "back obj is null...:taskId:" + owner.url);
                }
            } catch (Exception e) {
                Logger.error(TAG, "back obj is not right type json obj...:taskId:" + owner.url + " : type" + owner.responseType +";error:" + e);
                e.printStackTrace();
            }

            if (owner.errorHandler != null) {
                if(httpResult != null) {
                    try {
                        Logger.error(TAG, "t:" + httpResult);
                        // taskPreOk runs directly on the thread delivering the response, before
                        // any success runner is posted; its exceptions are logged and do not stop
                        // delivery.
                        owner.errorHandler.taskPreOk(owner.url,httpResult);
                    }catch (Exception e){
                        Logger.error(TAG, "preOkTask run error...:taskId:" + owner.url + ";error:" + e);
                        e.printStackTrace();
                    }
                }
            }

            if (owner.callback != null && httpResult != null) {
                //错误的代码处理
                if (owner.flag) {
                    try{
                        // With flag set, a BaseResponse that reports a broken token on a
                        // token-requiring URL triggers a refresh and returns. This skips both the
                        // success post and the parser branch below. A result that is not a
                        // BaseResponse throws ClassCastException, which is logged, and delivery
                        // goes on.
                        if  (((BaseResponse) httpResult).isTokenBroken() && owner.needsToken()) {
                            Logger.error(TAG, "response code is 1401,now will get token....");
                            owner.refreshToken();
                            return;
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        Logger.error(TAG, "处理类型转换错误");
                    }

                }
                ServiceLocator.getEngine().postToMain(new TaskOkRunner(owner, owner.url, httpResult));
            } else if (owner.callback != null) {
                ServiceLocator.getEngine().postToMain(new TaskFailRunner(owner, owner.url, 0, response));
            }

            if(owner.parser != null && httpResult != null){
                //错误的代码处理
                if (owner.flag) {
                    try{

                        if  (((BaseResponse) httpResult).isTokenBroken() && owner.needsToken()) {
                            Logger.error(TAG, "response code is 1401,now will get token....");
                            owner.refreshToken();
                            return;
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        Logger.error(TAG, "处理类型转换错误");
                    }

                }
                ServiceLocator.getEngine().postToMain(new TaskOkRunner(owner, owner.url, httpResult,owner.data));
            } else if(owner.parser != null){
                ServiceLocator.getEngine().postToMain(new TaskFailRunner(owner, owner.url, 0, response,owner.data));
            }
        } else {
            // A 401 only refreshes the token; no failure runner is posted, and the request is
            // re-sent if the refresh succeeds.
            if (response.code() == 401) {
                Logger.error(TAG, "response code is 401,now will get token....");
                owner.refreshToken();
            } else {
                ServiceLocator.getEngine().postToMain(new TaskFailRunner(owner, owner.url, response.code(), response));
            }
        }
    }

    private static final String TAG = "task";
}
