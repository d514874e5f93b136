/*
 * Sends asynchronous OkHttp GET and form POST requests and delivers their outcome to a
 * ResultCallback through the shared static handler. Both get and post enqueue a call. A transport
 * failure goes to handleFailure, and a response goes to handleResponse, which reads the body,
 * parses it into the given class as a Result and routes it to onSuccess or, through handleFailure,
 * to onError. The callback methods are always run inside a Runnable posted to that handler, never
 * directly on OkHttp's callback thread.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.read.net;

import android.os.Handler;
import android.text.TextUtils;

import com.fenvonor.base.util.Logger;
import com.fenvonor.robot.app.appbean.readcard.Result;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.ui.cartoonbook.read.net.callback.ResultCallback;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHelper {
    /**
     * Created with no looper argument, so it is tied to the looper of whichever thread first
     * initializes this class; onSuccess and onError both run on that thread.
     */
    static Handler handler= new Handler();
    public HttpHelper() {
    }

    /**
     * Issues a GET to url and hands the outcome to callback. clazz is the type the JSON body is
     * parsed into, and handleResponse casts the parsed object to Result.
     */
    public static void get(String url, Map<String, String> headers, final ResultCallback callback, final Class clazz) {
        Logger.logError("http","url=="+url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleFailure(e.getMessage(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(response, callback, clazz);
            }
        });
    }

    /**
     * Sends each entry of headers as a field of a URL-encoded form body, so the map is the request
     * payload rather than HTTP headers. A null or empty map returns at once, with no request sent
     * and no callback made.
     */
    public static void post(String url, Map<String, String> headers, final ResultCallback callback, final Class clazz) {
        if (headers == null || headers.isEmpty()) {
            return;
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        Set<String> keys = headers.keySet();
        for (String key : keys) {
            builder.add(key, headers.get(key));
        }
        FormBody formBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleFailure(e.getMessage(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(response, callback, clazz);
            }
        });
    }

    /**
     * Runs on OkHttp's callback thread. The body is read into a string once, since an OkHttp body
     * can be consumed only once, and then logged. For a 2xx status it is parsed into clazz; a
     * parse exception or a null result is reported through handleFailure with the status code
     * appended.
     */
    static void handleResponse(final Response response, final ResultCallback callback, final Class clazz) throws IOException {
        final String result = response.body().string();
        Logger.logError("http","onResponse=="+result);
        if (response.isSuccessful()) {
            final Result result1;
            try {
                result1 = (Result) GsonHelper.fromJson(result,clazz);
            } catch (Exception e) {
                handleFailure(e.getMessage() + response.code(), callback);
                return;
            }
            if (result1 == null) {
                handleFailure("服务器请求失败" + result + response.code(), callback);
                return;
            }
            // A result code of 1402 is turned into an error. Any other code goes to onSuccess on
            // the handler thread, where an exception thrown by onSuccess is itself reported as an
            // error.
            if(TextUtils.equals("1402",result1.getCode())){
                //非法设备
                handleFailure("非法设备",callback);
            }else
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (callback != null) callback.onSuccess(result1);
                    } catch (Exception e) {
                        handleFailure(e.getMessage() + response.code(), callback);
                    }
                }
            });
        } else {
            // A non-2xx status is reported with the raw body and status code appended, so a 500
            // with body "x" gives a message ending in "x500". The message passes through the
            // handler twice, because handleFailure posts again.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                            handleFailure("服务器请求失败" + result + response.code(), callback);
                    } catch (Exception e) {
                        handleFailure(e.getMessage() + response.code(), callback);
                    }
                }
            });
        }
    }

    /**
     * Logs the message and posts onError to the handler thread; with a null callback it only logs.
     */
    static void handleFailure( final String message, final ResultCallback callback) {
        Logger.logError("http", "onFailure==" + message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onError(message);
            }
        });
    }
}
