/*
 * Describes an HTTP call or a file download with chained setters, then runs it through start, fire
 * and dispatch, which choose a path by mode. Modes 1 and 2 go through requestWithToken. It first
 * starts an account session if no token is stored yet, and otherwise passes the task with its
 * retry value to an HttpRetryTask. sendRequest builds the OkHttp request and enqueues it with an
 * HttpCallback. Modes 3, 7 and 8 start, pause or resume, or cancel a download in one static
 * DownloadManager, keyed by the URL. Each task gets an id from a static counter, and every log
 * line is prefixed with it.
 */
package com.lannezo.robot.sdk.phone.core.task;

import android.os.Bundle;
import android.text.TextUtils;

import com.lannezo.robot.sdk.app.appbean.base.Request;
import com.lannezo.robot.sdk.app.config.BookApiAction;
import com.lannezo.robot.sdk.app.doclog.DocDownloadLog;
import com.lannezo.robot.sdk.app.doclog.DocNetLog;
import com.lannezo.robot.sdk.app.utils.LongLog;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.DownloadProgressListener;
import com.lannezo.robot.sdk.phone.core.PreTaskCallback;
import com.lannezo.robot.sdk.phone.core.TaskCallback;
import com.lannezo.robot.sdk.phone.core.TypedTaskCallback;
import com.lannezo.robot.sdk.phone.core.download.DownloadListener;
import com.lannezo.robot.sdk.phone.core.download.DownloadManager;
import com.lannezo.robot.sdk.phone.core.download.DownloadTask;
import com.lannezo.robot.sdk.phone.core.http.OkHttpManager;
import com.lannezo.robot.sdk.phone.core.utils.JsonUtils;
import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.sdk.phone.core.utils.NetworkMonitor;
import com.lannezo.robot.utils.Log;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 异步Http请求任务
 */
public class RequestTask extends BaseTask {
    /**
     * sendRequest picks one of these two types for a POST body, depending on isJson.
     */
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType textMediaType = MediaType.parse("text/plain; charset=utf-8");

    /**
     * Shared by all instances and created lazily by the first constructor, so ids start at 1 and
     * increase. The id is only used to prefix log lines.
     */
    private static AtomicInteger idCounter;

    private int taskId;
    /**
     * Counts calls to fire. It is reset to 0 when the network is down or the count passes 3.
     * Traced: calls 1 to 3 dispatch, call 4 resets the count and returns without notifying anyone,
     * and call 5 dispatches again.
     */
    private int fireCount = 0;
    RequestTask currentTask;
    /**
     * Raised each time a missing token makes requestWithToken start a session instead of sending.
     * Once it exceeds 3, requestWithToken only logs and sends nothing.
     */
    int tokenRetryCount = 0;


    public RequestTask() {
        if (idCounter == null) {
            idCounter = new AtomicInteger(0);
        }
        taskId = idCounter.incrementAndGet();
    }

    public RequestTask withToken() {
        this.withToken = true;
        return this;
    }

    public RequestTask setBaseUrl(String baseUrl) {
        this.baseUrl = normalizeUrl(baseUrl);
        return this;
    }

    public static String normalizeUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "";
        } else if (baseUrl.startsWith("http://bucket-a.cdn.example") || baseUrl.startsWith("https://bucket-a.ssl.example")) {
            baseUrl = baseUrl.replace("http://bucket-a.cdn.example", "https://res-a.media.example").replace("https://bucket-a.ssl.example", "https://res-a.media.example");
        } else if (baseUrl.startsWith("http://bucket-b.cdn.example") || baseUrl.startsWith("https://bucket-b.ssl.example")) {
            baseUrl = baseUrl.replace("http://bucket-b.cdn.example", "https://res-b.media.example").replace("https://bucket-b.ssl.example", "https://res-b.media.example");
        } else if (baseUrl.startsWith("http://bucket-c.cdn.example") || baseUrl.startsWith("https://bucket-c.ssl.example")) {
            baseUrl = baseUrl.replace("http://bucket-c.cdn.example", "https://res-c.media.example").replace("https://bucket-c.ssl.example", "https://res-c.media.example");
        } else if (baseUrl.startsWith("http://bucket-d.cdn.example") || baseUrl.startsWith("https://bucket-d.ssl.example")) {
            baseUrl = baseUrl.replace("http://bucket-d.cdn.example", "https://res-d.media.example").replace("https://bucket-d.ssl.example", "https://res-d.media.example");
        } else if (baseUrl.startsWith("http://bucket-e.cdn.example") || baseUrl.startsWith("https://bucket-e.ssl.example")) {
            baseUrl = baseUrl.replace("http://bucket-e.cdn.example", "https://res-e.media.example").replace("https://bucket-e.ssl.example", "https://res-e.media.example");
        } else if (baseUrl.startsWith("http://bucket-f.cdn.example")) {
            baseUrl = baseUrl.replace("http://bucket-f.cdn.example", "https://res-f.media.example");
        } else if (baseUrl.startsWith("http://res-g.media.example")) {
            baseUrl = baseUrl.replace("http://res-g.media.example", "https://res-g.media.example");
        } else if (baseUrl.startsWith("http://res-b.media.example")) {
            baseUrl = baseUrl.replace("http://res-b.media.example", "https://res-b.media.example");
        }
        return baseUrl;
    }

    /**
     * dispatch sends modes 1 and 2 down the same token path, and sendRequest builds a POST body
     * only for mode 2. Any other mode makes a GET.
     */
    public RequestTask asPlain() {
        mode = 1;
        return this;
    }

    public RequestTask asPost() {
        mode = 2;
        return this;
    }

    public RequestTask asDownload() {
        mode = 3;
        return this;
    }


    public RequestTask asDownloadControl() {
        mode = 7;
        return this;
    }

    /**
     * Mode 8: cancels the download of this url.
     */
    public RequestTask cancel() {
        mode = 8;
        return this;
    }

    /**
     * Sends the body as application/json instead of text/plain.
     */
    public RequestTask parseJson() {
        isJson = true;
        return this;
    }

    /**
     * A result class and a result type are exclusive: setting one clears the other.
     */
    public RequestTask setResultClass(Class itemClass) {
        this.resultClass = itemClass;
        resultType = null;
        return this;
    }

    public RequestTask setResultType(Type itemType) {
        this.resultType = itemType;
        resultClass = null;
        return this;
    }

    /**
     * 开始启动
     */
    public void start() {
        // -1 is passed as the retry value for a first attempt.
        fire(-1);
    }

    public void fire(int retry) {
        fireCount++;
        // The network check runs before the fire-count check, so an offline attempt resets the
        // count. It reports failure code 10016 on the main thread instead of being silently
        // dropped.
        if (!NetworkMonitor.getInstance().isNetworkAvailable(CoreServices.getStore().getContext())) {
            fireCount = 0;
            Log.e("task", "task:" + this + "...net work is error ..stop talk......" + url + "   " + baseUrl);
            CoreServices.getStore().runOnMain(new FailureNotifier(this, baseUrl, 10016, "请连接网络"));
            return;
        }
        if (fireCount > 3) {
            fireCount = 0;
            Log.e("task", "task:" + this + "...fireCount is more than 3,so stop task......" + url + "   " + baseUrl);
            return;
        }
        dispatch(retry);
    }

    public RequestTask setParams(Bundle params) {
        this.params = params;
        return this;
    }

    /**
     * The headers bundle is created on first use. A repeated key overwrites the earlier value.
     */
    public RequestTask addHeader(String key, String value) {
        if (headers == null) {
            headers = new Bundle();
        }
        headers.putString(key, value);
        return this;
    }

    public RequestTask setCallback(TaskCallback callback) {
        this.callback = callback;
        return this;
    }

    public RequestTask setErrorListener(TypedTaskCallback callback) {
        errorListener = callback;
        return this;
    }

    public RequestTask setProgressListener(PreTaskCallback callback) {
        progressListener = callback;
        return this;
    }

    public RequestTask setResultListener(DownloadProgressListener listener) {
        resultListener = listener;
        return this;
    }

    public RequestTask setDirectory(String dir) {
        this.directory = dir;
        return this;
    }


    public RequestTask setData(Object data) {
        this.data = data;
        return this;
    }

    /**
     * A mode with no case here, including the default 0 left when no mode setter was called, does
     * nothing. Mode 5 posts an ExecuteTask to the main thread.
     */
    private void dispatch(int retry) {
        switch (mode) {
            case 2:
            case 1:
                requestWithToken(retry);
                break;
            case 3:
                startDownload();
                break;
            case 5:
                dispatchResult();
                break;
            case 7:
                manageDownload(false);
                break;
            case 8:
                manageDownload(true);
                break;
        }
    }

    /**
     * One manager is shared by all tasks, created on the first download or control call.
     * cancelDownloads cancels everything in it.
     */
    static DownloadManager downloadManager;
    /**
     * Counts download restarts per URL for this task, capping retryDownload at 3 restarts for each
     * URL.
     */
    Map<String, Integer> downloadCounts = new HashMap<>();

    /**
     * The download task id is the URL, which lets manageDownload and cancel find the download by
     * URL alone. Each file gets a random UUID name under directory. If adding the task throws, the
     * error is printed and no listener is called.
     */
    private void startDownload() {
        if (TextUtils.isEmpty(url)) {
            url = baseUrl;
        }
        if (downloadManager == null) {
            downloadManager = DownloadManager.getInstance(CoreServices.getStore().getContext());
        }
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setTaskId(url);
        try {
            downloadTask.setSaveDir(directory + "/");
            downloadTask.setUrl(url);
            downloadTask.setFileName(UUID.randomUUID().toString());
            downloadManager.addTask(downloadTask, new RequestDownloadListener(this, downloadTask));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // If the resumed task already has status 5, its first listener's onCompleted is called
        // directly, so the caller still gets a result without a new download.
        DownloadTask task = downloadManager.resumeTask(url);
        if (task != null) {
            Log.d("task", "asyncDownloadTask: " + task.getStatus());
            if (task.getStatus() == 5 || TextUtils.isEmpty(url)) {
                //任务已经执行完毕，直接回调结果
                final List<DownloadListener> downloadListeners = task.getListeners();
                if (downloadListeners != null && downloadListeners.size() > 0) {
                    downloadListeners.get(0).onCompleted(task);
                }
            }
        }
    }

    /**
     * Cancels the failed download and restarts it through startDownload while fewer than 3
     * restarts were made for its URL. Traced: an unseen URL goes from null to 0, is stored as 1,
     * and restarts. After the third restart the count is 3, so the next call only cancels.
     */
    void retryDownload(DownloadTask downloadTask) {
        downloadManager.cancelTask(downloadTask);
        if (downloadCounts == null) {
            downloadCounts = new HashMap<>();
        }
        Integer count = downloadCounts.get(downloadTask.getUrl());
        Log.e("DownLoadFilePath", "count==" + count + "   downloadTask.getUrl()==" + downloadTask.getUrl());
        if (count == null) {
            count = 0;
        }
        if (count < 3) {
            downloadCounts.put(downloadTask.getUrl(), ++count);
            startDownload();
        }
    }

    /**
     * Mode 8 cancels by URL. Mode 7 toggles: a task with status 6 is resumed and any other status
     * is paused. An unknown URL is ignored.
     */
    private void manageDownload(boolean isCancel) {
        if (TextUtils.isEmpty(url)) {
            url = baseUrl;
        }
        if (downloadManager == null) {
            downloadManager = DownloadManager.getInstance(CoreServices.getStore().getContext());
        }
        if (isCancel) {
            downloadManager.cancelTaskById(url);
        } else {
            DownloadTask task = downloadManager.getTask(url);
            if (task != null) {
                int status = task.getStatus();
                if (status == 6) {
                    //暂停
                    downloadManager.resumeTask(url);
                } else {
                    downloadManager.pauseTaskById(url);
                }
            }
        }

    }

    /**
     * If the processor throws, the error is logged and data keeps its previous value, which is
     * returned.
     */
    final Object applyProcessor() {
        if (processor != null) {
            try {
                data = processor.transform(baseUrl, data);
            } catch (Exception e) {
                Log.e("task", "task:" + baseUrl + ",taskdo error:" + e);
                e.printStackTrace();
            }
        }
        return data;
    }

    private void dispatchResult() {
        CoreServices.getStore().runOnMain(new ExecuteTask(this));
    }

    /**
     * Hands the current data, possibly already transformed by applyProcessor, to a LocalAsyncTask.
     */
    final void notifyResult() {
        new LocalAsyncTask(this).start(data);
    }

    /**
     * With no stored token on a non-init URL, this call starts a session and sends nothing. The
     * request to the init URL itself is exempt, so the session request is not held back waiting
     * for a token. When withToken is set, data must be a Request or null; its actiondata gets the
     * current token before posting.
     */
    private void requestWithToken(int retry) {
        if (TextUtils.isEmpty(CoreServices.getStore().getToken()) && isNotInit() && tokenRetryCount <= 3) {
            tokenRetryCount++;
            init3();
        } else if (tokenRetryCount > 3) {
            MessageUtil.logDebug("token 失效了。。。。");
            Log.e("http", "token is broken along , more then 3 times....");
        } else {
            if (isNotInit() && withToken) {
                Request request = (Request) data;
                if (request != null && request.actiondata != null) {
                    request.actiondata.token = CoreServices.getStore().getToken();
                }
            }
            CoreServices.getSecondaryConfig().post(new HttpRetryTask(this, retry));
        }
    }

    /**
     * post holds only the text to log. It stays "nobody" for GET and for an explicit body, so an
     * explicit body is never logged. The order is fixed: fallback to baseUrl, then host
     * replacement, then params, so the params end up on the final host.
     */
    void sendRequest(int retry) {
        String post = "nobody";
        okhttp3.Request.Builder builder = null;

        if (TextUtils.isEmpty(url)) {
            url = baseUrl;
        }
        resolveUrl();

        if (params != null) {
            appendParams();
        }
        if (mode == 2) {
            RequestBody body = null;
            // With no explicit body, data is serialized with JsonUtils. If that throws, code 10016
            // is reported on the main thread and no request is made.
            if (TextUtils.isEmpty(this.body)) {
                try {
                    post = JsonUtils.toJson(data);
                } catch (Exception e) {
                    logError("the post body is not a json ! obj:" + data + "---taskid:" + baseUrl);
                    e.printStackTrace();
                    CoreServices.getStore().runOnMain(new FailureNotifier(this, baseUrl, 10016, e));
                    return;
                }
                body = RequestBody.create(isJson ? jsonMediaType : textMediaType, post);
                builder = new okhttp3.Request.Builder().url(url).post(body);
            } else {
                post = this.body;
                body = RequestBody.create(isJson ? jsonMediaType : textMediaType, post);
                builder = new okhttp3.Request.Builder().url(url).post(body);
                post = "nobody";
            }

        } else {
            builder = new okhttp3.Request.Builder().url(url);
        }
        if (headers != null) {
            for (String key : headers.keySet()) {
                String value = headers.getString(key);
                builder.addHeader(key, value);
                log("addheader:" + key + ":" + value);
            }

        }
        okhttp3.Request request = builder.build();
        log("url:" + url);
        log("request header:" + request.headers());
        log("request body:" + post);
        // The retry value and an HttpCallback bound to this task go with the request to the shared
        // OkHttp queue.
        OkHttpManager.enqueue(request, retry, new HttpCallback(this));
    }

    /**
     * baseUrl is replaced too, so later failure reports and the init check see the replacement
     * host.
     */
    private void resolveUrl() {
        if (CoreServices.getStore().isHostError()) {
            baseUrl = BookApiAction.replaceHost(url);
            url = baseUrl;
        }
    }

    /**
     * Keys and values are appended without URL encoding. Values of any type are appended as their
     * text; a null value produces "key=null".
     */
    private void appendParams() {
        // Each pair adds "?" if the URL has none yet, otherwise "&". Example: "a?x=1" with k=2
        // becomes "a?x=1&k=2".
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                if (url.contains("?")) {
                    url += "&";
                } else {
                    url += "?";
                }
                Object value = params.get(key);
                url = url + key + "=" + value;
            }
        }
    }

    /**
     * True for every URL except the one for BookApiAction.INIT. requestWithToken relies on this so
     * the init request itself never waits for a token.
     */
    final boolean isNotInit() {
        return !TextUtils.equals(baseUrl, BookApiAction.INIT.getUrl());
    }

    /**
     * The TokenCallback is given this task, so it can continue the request once the account
     * manager finishes init.
     */
    private void initSession() {
        currentTask = this;
        TokenCallback callback = new TokenCallback(this);
        CoreServices.getAccountManager().init(callback);
    }

    final void init3() {
        initSession();
    }

    void log(String msg) {
        logToFile(msg);
    }

    /**
     * Each message goes to both the long logcat log and DocNetLog under the "task<id>:" prefix.
     */
    private void logToFile(String content) {
        LongLog.logLong("http", "task" + taskId + ":" + content);
        DocNetLog.logHttp("task" + taskId + ":" + content);
    }

    final void logError(String msg) {
        Log.e("http", "task" + taskId + ":" + msg);
        DocNetLog.logHttp("task" + taskId + ":" + msg);
    }

    final void logDebug(String msg) {
        Log.d("task", "task" + taskId + ":" + msg);
        DocDownloadLog.logDetail("task" + taskId + ":" + msg);
    }

    /**
     * Does nothing if no download or control call has created the manager yet.
     */
    public static void cancelDownloads() {
        if (downloadManager != null) {
            downloadManager.cancelAll();
        }
    }
}
