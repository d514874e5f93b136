/*
 * Turns OkHttp outcomes for a RequestTask into listener notifications. A transport failure either
 * restarts the task once or becomes a FailureNotifier with a code chosen by exception type. A
 * successful response is parsed, checked for authorization or token problems, shown to
 * progressListener and then delivered as a SuccessNotifier or FailureNotifier through runOnMain. A
 * non-2xx response either hands off to task.init3() on 401 or fails with the HTTP status.
 */
package com.lannezo.robot.sdk.phone.core.task;

import android.text.TextUtils;

import com.fenvonor.robot.app.appbean.base.BaseResponse;
import com.lannezo.robot.sdk.app.config.BookApiAction;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.JsonUtils;
import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.utils.Log;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class HttpCallback implements Callback
{
    final RequestTask task;
    
    HttpCallback(RequestTask task)
    {
        this.task = task;
    }
    
    @Override
    public void onFailure(Call call, IOException ioexception)
    {
        handleFailure(ioexception);
    }
    
    @Override
    public void onResponse(Call call, Response response)
    {
        handleResponse(response);
    }
    
    /**
     * Takes an IOException from OkHttp, or null, and decides between one restart and a coded
     * failure.
     */
    public void handleFailure(IOException ioexception)
    {
        task.log((new StringBuilder()).append("onFailure:").append(ioexception).toString());
        if (ioexception != null)
        {
            ioexception.printStackTrace();
        }
        // Exceptions are matched by simple class name. An UnknownHostException or
        // SSLHandshakeException restarts the task through markFinished and start, but only while
        // finishCount is below 1. Any other case falls through to the failure codes below.
        if(ioexception!=null && task.finishCount<1&&("UnknownHostException".equals(ioexception.getClass().getSimpleName())||"SSLHandshakeException".equals(ioexception.getClass().getSimpleName()))) {
            task.markFinished();
            task.start();
            return;
        }
        // ConnectException is a SocketException, so it reports -3. SocketTimeoutException is not a
        // SocketException, so it reaches the -2 branch.
        if(ioexception instanceof SocketException) {
            MessageUtil.logDebug("网络连接异常");
            CoreServices.getStore().runOnMain(new FailureNotifier(task, task.baseUrl, -3, "网络连接异常"));
        } else if(ioexception instanceof SocketTimeoutException) {
            MessageUtil.logDebug("网络连接超时");
            CoreServices.getStore().runOnMain(new FailureNotifier(task, task.baseUrl, -2, "网络连接超时"));
        } else {
            // Every other error, including a null exception, reports code 10016 with the exception
            // itself as payload.
            CoreServices.getStore().runOnMain(new FailureNotifier(task, task.baseUrl, 10016, ioexception));
        }
    }
    
    /**
     * Reads the body, parses it and dispatches to the listeners. Several branches return early,
     * and after those returns no notifier is posted.
     */
    public void handleResponse(Response response)
    {
        task.log((new StringBuilder()).append("onResponse code:").append(response.code()).toString());
        task.log((new StringBuilder()).append("onResponse header:").append(response.headers()).toString());
        String responseStr = null;
        try
        {
            // The body can be read only once. If reading fails, responseStr stays null and the
            // parse below works on null.
            responseStr = response.body().string();
            task.log((new StringBuilder()).append("onResponse body:").append(responseStr).toString());
        }
        catch (IOException ioexception)
        {
            task.logError((new StringBuilder()).append("body is null...").append(ioexception).toString());
            ioexception.printStackTrace();
        }
        if (response.isSuccessful())
        {
            Object obj = null;
            try
            {
                // resultClass wins over resultType. When both are null, obj stays null and the
                // listeners are told of a failure with code 0.
                if(task.resultClass!=null) {
                    Log.d("task","parse json as claz:"+task.baseUrl);
                    obj = JsonUtils.fromJson(responseStr,task.resultClass);
                }else if(task.resultType==null) {
                    Log.e("task","back obj is null...:taskId:"+task.baseUrl);
                    obj = null;
                } else {
                    Log.d("task","parse json as type:"+task.baseUrl);
                    obj = JsonUtils.fromJson(responseStr,task.resultType);
                }
                
                // Responses to the INIT url skip this check. For any other url, an authorization
                // failure or a data-refresh code goes only to the store listener's onValue, and no
                // callback fires.
                if(obj!=null&&(obj instanceof  BaseResponse)&&!TextUtils.equals(task.baseUrl, BookApiAction.INIT.getUrl())) {
                    BaseResponse baseResponse = (BaseResponse) obj;
                    if((baseResponse.isAuthorizedFail()||baseResponse.isDataNeedRefresh())&&CoreServices.getStore().getListener()!=null) {
                        CoreServices.getStore().getListener().onValue(baseResponse.code);
                        return;
                    }
                }
            }catch (Exception e){
                Log.e("task","back obj is not right type json obj...:taskId:"+task.baseUrl+" : type"+task.resultType+";error:"+e);
                e.printStackTrace();
            }
            
            // Unlike the other listeners, progressListener is called directly on the current
            // thread rather than through runOnMain.
            if (task.progressListener != null && obj!=null)
            {
                try
                {
                    Log.e("task","t:"+obj);
                    task.progressListener.taskPreOk(task.baseUrl, obj);
                }
                catch (Exception exception1)
                {
                    Log.e("task", "preOkTask run error...:taskId:" + task.baseUrl + ";error:" + exception1);
                    exception1.printStackTrace();
                }
            }
            if(task.callback!=null && obj!=null) {
                if(task.withToken&&(obj instanceof BaseResponse)) {
                    try {
                        // A broken token on a task that passes isNotInit hands off to init3 and
                        // returns. In that case the errorListener block below is never reached.
                        if(((BaseResponse)obj).isTokenBroken()&& task.isNotInit()) {
                            Log.e("task", "response code is 1401,now will get token....");
                            task.init3();
                            return;
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                        Log.e("task", "处理类型转换错误");
                    }
                }
                CoreServices.getStore().runOnMain(new SuccessNotifier(task, task.baseUrl, obj));
            } else if(task.callback!=null) {
                // The raw Response is the payload here, so the listener can inspect it when
                // parsing produced nothing.
                CoreServices.getStore().runOnMain(new FailureNotifier(task, task.baseUrl, 0, response));
            }
            // This repeats the token check for errorListener and adds task.data as the extra. It
            // matters only when callback is null, because otherwise the earlier check already
            // returned.
            if (task.errorListener != null && obj!=null)
            {
                if(task.withToken&&(obj instanceof BaseResponse)) {
                    try {
                        if(((BaseResponse)obj).isTokenBroken()&& task.isNotInit()) {
                            Log.e("task", "response code is 1401,now will get token....");
                            task.init3();
                            return;
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                        Log.e("task", "处理类型转换错误");
                    }
                }
                CoreServices.getStore().runOnMain(new SuccessNotifier(task, task.baseUrl, obj, task.data));
            } else if(task.errorListener!=null) {
                CoreServices.getStore().runOnMain(new FailureNotifier(task, task.baseUrl, 0, response, task.data));
            }
        } else
        {
            // Only 401 triggers init3. Any other non-2xx status, such as 500, fails with that
            // status as the error code.
            if (response.code() == 401)
            {
                Log.e("task", "response code is 401,now will get token....");
                task.init3();
            } else
            {
                CoreServices.getStore().runOnMain(new FailureNotifier(task, task.baseUrl, response.code(), response));
            }
        }
    }
}
