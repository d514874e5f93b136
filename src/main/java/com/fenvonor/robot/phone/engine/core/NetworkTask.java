/*
 * Builds and runs one network job through a fluent API. The status code set by asGet, asPost,
 * asDownload, asDownloadControl or cancel selects in dispatchMode whether to send an HTTP request,
 * start, pause, resume or cancel a download, or run local processing. HTTP requests pass through
 * processData and URL and header assembly on the secondary runner center, and then to
 * HttpCallback. Downloads go through a shared static DownloadManager with a DownloadListener.
 * Results reach the listeners through runners posted to the main thread, and token failures call
 * fetchToken, whose TokenCallback re-dispatches the task through retryTask.
 */
package com.fenvonor.robot.phone.engine.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenvonor.common.util.Logger;
import com.fenvonor.robot.app.appbean.base.Request;
import com.fenvonor.robot.app.debug.DocDownloadLog;
import com.fenvonor.robot.app.debug.DocNetLog;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.phone.engine.http.HttpClient;
import com.fenvonor.robot.phone.core.ParamTaskCallback;
import com.fenvonor.robot.phone.core.PreTaskCallback;
import com.fenvonor.robot.phone.core.ProgressCallback;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import git.dzc.downloadmanagerlib.download.DownloadManager;
import git.dzc.downloadmanagerlib.download.DownloadTask;
import git.dzc.downloadmanagerlib.download.DownloadTaskListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 一般网络任务，请求网络数据资料或下载文件
 */
public class NetworkTask extends RequestTask {
    /**
     * Shared across instances and created lazily by the first constructor; each task's taskSerial
     * comes from it and only prefixes log lines.
     */
    private static AtomicInteger idCounter;
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain; charset=utf-8");

    /**
     * Counts retryTask calls for this task; start does not touch it, and nothing here resets it on
     * success.
     */
    private int fireCount = 0;



    public NetworkTask() {
        if (idCounter == null) {
            idCounter = new AtomicInteger(0);
        }
        taskSerial = idCounter.incrementAndGet();
    }

    /*-------------  workflow api ------------*/
    /**
     * 表明着次请求，需要用到token
     */
    public NetworkTask useToken() {
        // flag makes sendRequest copy the token into the Request body and makes HttpCallback check
        // results for a broken token.
        flag = true;
        return this;
    }

    public NetworkTask setTaskId(String taskId){
        // url doubles as the request address, the id reported to listeners and the key checked by
        // needsToken.
        super.url = taskId;
        return this;
    }


    public NetworkTask asGet() {
        // Status codes read by dispatchMode: 1 GET, 2 POST, 3 download, 7 pause or resume, 8
        // cancel; 5 runs local processing.
        status = 1;
        return this;
    }

    public NetworkTask asPost() {
        status = 2;
        return this;
    }



    public NetworkTask asDownload() {
        status = 3;
        return this;
    }

    public NetworkTask asDownloadControl() {
        status = 7;
        return this;
    }

    public NetworkTask cancel() {
        status = 8;
        return this;
    }


    public NetworkTask setResultClass(Class clazz) {
        // Clearing responseType keeps only one parse mode; HttpCallback tries dataType first.
        this.dataType = clazz;
        responseType = null;
        return this;
    }

    public NetworkTask setResultType(Type httpResponseType) {
        this.responseType = httpResponseType;
        this.dataType = null;
        return this;
    }


    /**
     * 执行任务；不计入 retryTask 的重试次数
     */
    public void start() {
        dispatchMode();
    }

    /**
     * 重新执行任务，连续超过3次则停止
     */
    public void retryTask() {
        // Example: the first three calls dispatch again. The fourth finds fireCount at 4, resets
        // it to 0, runs the engine's auth-fail action if one is set, and stops without
        // dispatching.
        fireCount++;
        if (fireCount > 3) {
            fireCount = 0;
            if (ServiceLocator.getEngine().getAuthFailAction() != null) {
                ServiceLocator.getEngine().getAuthFailAction().run();
            }
            Logger.error(TAG, "task:" + this + "...fireCount is more than 3,so stop task......");
            return;
        }
        dispatchMode();
    }


    /*-------------  public api ------------*/

    public NetworkTask setQueryParams(Bundle val) {
        this.extras = val;
        return this;
    }

    public NetworkTask addHeader(String key, String value) {
        // Headers live in bundle and are added to the OkHttp request in doHttpRequest; a repeated
        // key overwrites the earlier value.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(key, value);
        return this;
    }

    public NetworkTask addQueryParam(String key, String value) {
        if (extras == null) {
            extras = new Bundle();
        }
        // Query params are appended to the URL in doHttpRequest, in keySet order.
        extras.putString(key, value);

        return this;
    }

    public NetworkTask setListener(TaskCallback listener) {
        this.callback = listener;
        return this;
    }

    public NetworkTask setDataListener(ParamTaskCallback listener) {
        parser = listener;
        return this;
    }

    public NetworkTask setPreOkListener(PreTaskCallback l) {
        errorHandler = l;
        return this;
    }

    public NetworkTask setProgressListener(ProgressCallback l){
        // The progress callback is kept in headers, which DownloadListener reads to decide whether
        // to post progress.
        headers = l;
        return this;
    }

    public NetworkTask setDownloadDir(String downloadDir){
        // message becomes the download save directory, with "/" appended in startDownload.
        message = downloadDir;
        return this;
    }

    public NetworkTask setData(Object data){
        // data is the source of the POST body, the input and output of processData, and the extra
        // passed to ParamTaskCallback listeners.
        this.data = data;
        return this;
    }

    private void dispatchMode() {
        // Any status not listed does nothing.
        switch (this.status) {
            case 1:
            case 2:
                sendRequest();
                break;
            case 3:
                startDownload();
                break;
            case 5:
                executeInBackground();
                break;
            case 7:
                controlDownload(false);
                break;

            case 8:
                controlDownload(true);

        }
    }


    private void startDownload() {
        if(TextUtils.isEmpty(tag)){
            // An empty tag falls back to the url, and the tag serves as both the download id and
            // the download URL.
            tag = url;
        }

        if(downloadManager == null) {
            // The manager is static and shared by all tasks, and DownloadListener.onError uses it
            // too.
            downloadManager = DownloadManager.getInstance(ServiceLocator.getEngine().getContext());
        }

        final DownloadTask downloadTask = new DownloadTask();
        downloadTask.setId(tag);

        try {
            downloadTask.setSaveDirPath(message + "/");
            downloadTask.setUrl(tag);
            // A random UUID file name means each start saves to a new file under the directory.
            downloadTask.setFileName(UUID.randomUUID().toString());

            downloadManager.addDownloadTask(downloadTask, new DownloadListener(this, downloadTask));
        }catch (Exception e){
            // If registration throws, the task is dropped after the stack trace and no listener is
            // told.
            e.printStackTrace();
            return;
        }

        // When the registered task reports state 5, the first listener's onCompleted is called right away
        // instead of waiting for the manager.
        DownloadTask findTask = downloadManager.resume(tag);
        Logger.info(TAG, "asyncDownloadTask: " + findTask.getDownloadStatus());
        if(findTask.getDownloadStatus() ==  5 || TextUtils.isEmpty(tag)){
            List<DownloadTaskListener> listeners = findTask.getListeners();
            if (listeners != null && listeners.size()>0) {
                DownloadTaskListener listener = listeners.get(0);
                listener.onCompleted(findTask);
            }
        }

    }

    /**
     * isStop true calls cancel(tag). Otherwise an existing task in state 6 goes to resume(tag) and any other
     * state to pause(tag). An unknown tag is ignored.
     */
    private void controlDownload(boolean isStop) {
        if(TextUtils.isEmpty(tag)){
            tag = url;
        }

        if(downloadManager == null) {
            downloadManager = DownloadManager.getInstance(ServiceLocator.getEngine().getContext());
        }

        if(isStop) {
            downloadManager.cancel(tag);
        }else {
            final DownloadTask downloadTask = downloadManager.getTaskById(tag);
            if(downloadTask != null){
                if(downloadTask.getDownloadStatus() == 6) {
                    downloadManager.resume(tag);
                }else {
                    downloadManager.pause(tag);
                }

            }
        }
    }

    final Object processData(){
        // When queue is set, it transforms data, keyed by url; on an exception, data keeps its
        // previous value and is still returned.
        if(queue != null){
            try {
                data = queue.taskDo(url, data);
            }catch (Exception e){
                Logger.error(TAG, "task:" + url + ",taskdo error:" + e);
                e.printStackTrace();
            }
        }
        return data;
    }

    private void executeInBackground() {
        // Local processing starts from the main thread, where AsyncLocalRunnable creates and
        // executes a LocalDataTask.
        ServiceLocator.getEngine().postToMain(new AsyncLocalRunnable(this));
    }

    final void executeAsyncLocal() {
        new LocalDataTask(this).execute(data);
    }

    private void sendRequest() {
        // Example with no token on a URL that needs one: calls with tokenRetryCount 0 through 3
        // each increment it and refresh the token. Once it reaches 4, later calls only toast and
        // log, even if a token is now present, until a successful token fetch in TokenCallback
        // resets it to 0.
        if (TextUtils.isEmpty(ServiceLocator.getEngine().getToken()) && needsToken() && tokenRetryCount<=3) {
            tokenRetryCount ++;
            refreshToken();
        } else if (tokenRetryCount > 3){
            ToastUtil.show("token 失效了。。。。");
            Logger.error(TAG_HTTP, "token is broken along , more then 3 times....");
        } else {
            //如果需要token，则将token放在参数里。
            if (needsToken()) {
                if(flag){
                    // With flag set, data must be a Request; any other type throws
                    // ClassCastException here.
                    Request actionRequest = (Request) data;
                    if (actionRequest != null) {
                        if (actionRequest.actiondata != null) {
                            actionRequest.actiondata.token = ServiceLocator.getEngine().getToken();
                        }
                    }
                }

            }
            // The request itself is built and enqueued off this thread by HttpRunnable.
            ServiceLocator.getSecondaryRunnerCenter().post(new HttpRunnable(this));
        }
    }


    /*-------------  private api ------------*/
    private static final String TAG_HTTP = "http";

    private void encodeUrl() {
        // On a host error, url is replaced by the switched host for tag and tag follows it, so
        // listeners see the new url as the task id.
        if (ServiceLocator.getEngine().isHostError()) {
            url = ApiEndpoint.switchHost(tag);
            tag = url;
        }
    }


    final void doHttpRequest() {
        // tag is the address actually requested; it starts as url and grows with the query string
        // below.
        if(TextUtils.isEmpty(tag)){
            tag = url;
        }

        encodeUrl();
        if (extras != null) {
            appendQueryToUrl();
        }


        // Logged as the request body. For GET it is never sent, and a POST whose data fails JSON
        // conversion sends this text as its body.
        String jsonData = "nobody";
        okhttp3.Request.Builder builder;
        if (status == 2) {
            //POST with json
            if(TextUtils.isEmpty(name)) {
                try {
                    jsonData = GsonHelper.toJson(data);
                } catch (Exception e) {
                    logHttpError("the post body is not a json ! obj:" + data + "---taskid:" + url);
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(TEXT_MEDIA_TYPE, jsonData);
                builder = new okhttp3.Request.Builder().url(tag).post(body);
            } else {
                RequestBody body = RequestBody.create(TEXT_MEDIA_TYPE, name);
                builder = new okhttp3.Request.Builder().url(tag).post(body);
            }

        } else {
            builder = new okhttp3.Request.Builder().url(tag);
        }

        if (bundle != null) {
            //添加http请求的头数据
            for (String key : bundle.keySet()) {
                String value = bundle.getString(key);
                builder.addHeader(key, value);
                logHttp("addheader:" + key + ":" + value);
            }
        }

        okhttp3.Request request = builder.build();

        logHttp("url:" + tag);
        logHttp("request header:" + request.headers());
        logHttp("request body:" + jsonData);

        // HttpCallback receives the result and may call back into refreshToken or retryTask.
        HttpClient.enqueue(request, new HttpCallback(this));
    }


    private final void appendQueryToUrl() {
        if (extras != null && extras.size() > 0) {
            for (String key : extras.keySet()) {
                if(tag.contains("?")){
                    tag += "&";
                } else {
                    tag += "?";
                }
                tag += key + "=" + extras.getString(key);
            }
        }
    }


    /**
     * Set by fetchToken to this task; TokenCallback retries it after a successful login.
     */
    NetworkTask lastTask;
    /**
     * Incremented by sendRequest for each token fetch started for a missing token, and reset to 0
     * by TokenCallback on success.
     */
    int tokenRetryCount = 0;

    /**
     * 只要url不在不用token的白名单里面，就表示获取url时需要 token
     */
    final boolean needsToken() {
        // Returns true unless url equals one of the listed endpoint URLs, which are sent without a
        // token.
        return !TextUtils.equals(url, ApiEndpoint.Verify.getUrl())
                && !TextUtils.equals(url, ApiEndpoint.Login_Reg.getUrl())
                && !TextUtils.equals(url, ApiEndpoint.BindTA.getUrl())
                && !TextUtils.equals(url, ApiEndpoint.VERSION_UPDATE.getUrl())
                && !TextUtils.equals(url, ApiEndpoint.GET_SOURSE.getUrl())
                && !TextUtils.equals(url, ApiEndpoint.LoginTA.getUrl())
                && !TextUtils.equals(url, ApiEndpoint.ORG_REGISTER.getUrl())
                && !TextUtils.equals(url, ApiEndpoint.ORG_LOGIN.getUrl())
                && !TextUtils.equals(url, ApiEndpoint.TEACHER_LOGIN.getUrl())
                && !TextUtils.equals(url, ApiEndpoint.ORG_RESET_PASSWD.getUrl());
    }

    /**
     * 获取token
     */
    private void fetchToken() {

        lastTask = this;

        // The app-kind checks run in this order, so the first true flag picks the login call.
        // Every branch except the TA one needs a stored phone and password; when either is empty,
        // only an error is logged, TokenCallback never fires and the task stays unsent.
        final boolean isPhone = ServiceLocator.getEngine().isTaApp();
        final boolean isOrg = ServiceLocator.getEngine().isOrgApp();
        final boolean isTeacher = ServiceLocator.getEngine().isTeacherApp();


        // isTeacher only selects the toast text that TokenFailRunnable shows on failure.
        TokenCallback callback = new TokenCallback(this, isTeacher);

        if(isPhone){
            /*-----------  for TA apps -----------*/
            ServiceLocator.getAccountManager().ta_Login(callback);
        }else if(isOrg){
            /*-----------  for organization apps -----------*/
            if (!TextUtils.isEmpty(ServiceLocator.getEngine().getUserPhone())&&!TextUtils.isEmpty(ServiceLocator.getEngine().getPassword())){
                ServiceLocator.getAccountManager().loginHuiOrg(ServiceLocator.getEngine().getUserPhone(), ServiceLocator.getEngine().getPassword(),callback);
            } else{
                Logger.error(TAG, "phone or pass is empty");
            }
        }else if(isTeacher){
            if (!TextUtils.isEmpty(ServiceLocator.getEngine().getUserPhone())&&!TextUtils.isEmpty(ServiceLocator.getEngine().getPassword())){
                ServiceLocator.getAccountManager().loginHuiTeacher(ServiceLocator.getEngine().getUserPhone(), ServiceLocator.getEngine().getPassword(),callback);
            } else{
                Logger.error(TAG, "phone or pass is empty");
            }
        }else {
            if (!TextUtils.isEmpty(ServiceLocator.getEngine().getUserPhone())&&!TextUtils.isEmpty(ServiceLocator.getEngine().getPassword())){
                ServiceLocator.getAccountManager().login_reg(ServiceLocator.getEngine().getUserPhone(), null, ServiceLocator.getEngine().getPassword(),callback);
            } else{
                Logger.error(TAG, "phone or pass is empty");
            }
        }
    }


    final void refreshToken() {
        // Entry point used by sendRequest and by HttpCallback for 401 responses and broken tokens.
        fetchToken();
    }


    /**
     * Created lazily from the engine's context by the first download or control call.
     */
    static DownloadManager downloadManager;

    private static final String TAG = "task";
    private int taskSerial = 0;

    final void logHttp(String msg) {
        // Every log line carries the task serial so concurrent tasks can be told apart; HTTP lines
        // also go to DocNetLog and task lines to DocDownloadLog.
        Logger.info(TAG_HTTP, "task" + taskSerial + ":" + msg);
        DocNetLog.logHttp("task" + taskSerial + ":" + msg);
    }

    final void logHttpError(String msg) {
        Logger.error(TAG_HTTP, "task" + taskSerial + ":" + msg);
        DocNetLog.logHttp("task" + taskSerial + ":" + msg);
    }

    final void logTask(String msg){
        Logger.info(TAG, "task" + taskSerial + ":" + msg);
        DocDownloadLog.logDetail("task" + taskSerial + ":" + msg);
    }

}
