package com.fenvonor.robot.app.util.upload;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.upload.GetUploadTokenAction;
import com.fenvonor.robot.app.appbean.upload.GetUploadTokenResult;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.phone.core.PreTaskCallback;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.RequestFactory;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 七牛的资源上传工具
 */
public class QiniuUploader implements UpCompletionHandler {

    private Object content;           //资源；
    String fileType;          //资源类型
    private Integer userId;
    private Integer hardwareId;
    private String appName;
    private boolean hardwareMode; //true:设备上传；false:App上传
    UploadManager uploadManager;   //七牛上传管理器；
    String uploadToken;       //上传凭证
    String key;               //唯一的存储地址
    /**
     * setFile and setFilePath set this together with content, so the casts in the upload methods
     * match the stored object.
     */
    private UploadSource sourceType = UploadSource.None;
    private String fileName;
    private boolean fixedKey; //是否固定KEY，不以userId或HardWareId开头，也没有时间戳信息

    private int retryCount;  //获取token的次数
    /**
     * Allows up to 3 extra token fetches after the first, so 4 in total. getRunnerCenter is the
     * only place that resets the count.
     */
    private final int retryLimit = 3;

    private UploadCallback callback;

    /**
     * Each call gives a fresh instance. Only the token and URL head cached in ServiceLocator are
     * shared between uploads.
     */
    public static QiniuUploader getEngine() {
        return new QiniuUploader();
    }

    private QiniuUploader() {
        appName = "BOLO_AND";
        failCount = 0;
    }

    /**
     * Call this before newScheduler: it creates uploadManager, which every upload method uses.
     */
    public QiniuUploader getRunnerCenter() {
        uploadManager = new UploadManager();
        retryCount = 0;
        return this;
    }

    public QiniuUploader setFile(File file) {
        this.content = file;
        this.sourceType = UploadSource.File;
        return this;
    }

    public QiniuUploader setFilePath(String filePath) {
        this.content = filePath;
        this.sourceType = UploadSource.FilePath;
        return this;
    }

    public QiniuUploader setFileType(String type) {
        this.fileType = type;
        return this;
    }

    public QiniuUploader setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public QiniuUploader setFixedKey(boolean fixedKey) {
        this.fixedKey = fixedKey;
        return this;
    }

    /**
     * 使用固定KEY（只用文件名作为KEY）
     */
    public QiniuUploader getSecondaryRunnerCenter() {
        this.fixedKey = true;
        return this;

    }

    public QiniuUploader setCallback(UploadCallback callback) {
        this.callback = callback;
        return this;
    }

    public QiniuUploader setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public QiniuUploader setHardwareId(Integer hardwareId) {
        this.hardwareId = hardwareId;
        // Passing a hardware id also switches to hardware requests, and nothing here switches
        // back.
        return enableHardwareMode();
    }

    private QiniuUploader enableHardwareMode() {
        hardwareMode = true; //硬件模式
        return this;
    }

    /**
     * 开始上传
     */
    public String newScheduler() {
        // The key is built before validation. Without fixedKey it is id_millis_fileName, for
        // example 42_<millis>_a.png, so each call yields a new key.
        key = buildKey();

        if (content == null || sourceType == UploadSource.None) {
            throw new IllegalArgumentException("需要设置一个待上传的目标");
        }
        if (TextUtils.isEmpty(fileType)) {
            throw new IllegalArgumentException("需要指定上传的文件的类型");
        }
        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("需要指定在服务器上保存的名字");
        }

        boolean isBothExist = userId != null && hardwareId != null;
        boolean isBothNone = userId == null && hardwareId == null;

        // Exactly one of userId and hardwareId must be set, because resolveId and the token
        // request rely on that.
        if(isBothExist || isBothNone) {
            throw new IllegalArgumentException("UserId与HardWareId有且只能有一个");
        }

        // Token fetch and upload finish asynchronously. The key is returned right away, and the
        // result arrives only through the callback.
        getDaoSession();

        return key;

    }

    /**
     * 获取七牛token
     */
    private void getDaoSession() {

        // 检查是否已有未过期的token
        if (!TextUtils.isEmpty(ServiceLocator.getEngine().getUploadToken())
                && !TextUtils.isEmpty(ServiceLocator.getEngine().getUrlHead(fileType))
                && ServiceLocator.getEngine().getTokenExpires() != -1
                && System.currentTimeMillis() - ServiceLocator.getEngine().getTokenExpires() * 1000
                < ServiceLocator.getEngine().getTokenTime()) {
            // The cached token is reused only when a URL head for this fileType is also cached.
            uploadToken = ServiceLocator.getEngine().getUploadToken();
            Logger.log("qiniu", "getToken");
            getBusinessManager();
        } else {

            Request request = getStatsMonitor();
            Type typeOfT = new TypeToken<Response<GetUploadTokenResult>>() {}.getType();

            ServiceLocator.newScheduler()
                    .setTaskId(ApiEndpoint.GET_UPLOAD_INFO.getUrl())
                    .asPost()
                    .setData(request).useToken()
                    .setResultType(typeOfT)
                    .setPreOkListener((PreTaskCallback) null)
                    .setListener(new TaskCallback() {
                        @Override
                        public void taskOk(String tag, Object data) {
                            // This unchecked cast relies on the typeOfT given to the request.
                            handleResult(tag, (Response<GetUploadTokenResult>) data);
                        }

                        @Override
                        public void taskFail(String tag, int errCode, Object errMsg) {
                            // A failed fetch uses up one retry. The failure is reported only after
                            // the retries run out.
                            if(!getAccountManager()) {
                                notifyFailure("网络状况不佳");
                            }

                        }

                        public void handleResult(String tag, Response<GetUploadTokenResult> data) {
                            Response<GetUploadTokenResult> response = data;
                            if (response.isSuccess() && response.result != null) {
                                GetUploadTokenResult result = response.result;
                                uploadToken = result.uploadtoken;
                                // These are cached so that later uploaders can skip the token
                                // request.
                                ServiceLocator.getEngine().setUploadToken(uploadToken);
                                ServiceLocator.getEngine().setTokenTime(System.currentTimeMillis());
                                // 存本地用的是绝对时间，服务器返回的是相对时间
                                ServiceLocator.getEngine().setTokenExpires(result.expires.intValue());
                                Logger.log("tokenExpires", "getUploadToken"); //网络日志
                                String url = "";
                                if (TextUtils.isEmpty(result.uploadtoken)
                                        || !TextUtils.isEmpty(result.url)) {
                                    url = result.url;
                                }
                                // An empty token or URL falls back to the default head.
                                String urlHead = TextUtils.isEmpty(result.uploadtoken)
                                        ? "http://uploads.example/" //默认Url
                                        : (TextUtils.isEmpty(result.url)
                                        ? "http://uploads.example/"
                                        : result.url);
                                // Stored per fileType, so buildUrl later resolves the head by
                                // type.
                                ServiceLocator.getEngine().setUrlHead(fileType, urlHead);
                                getBusinessManager();

                            }else{
                                //服务器返回数据错误
                                if (!getAccountManager()) {
                                    notifyFailure("获取七牛Token业务出错");
                                }
                            }

                        }
                    }).start();

        }
    }

    // 构建获取上传Token的请求
    @NonNull
    private Request getStatsMonitor() {
        GetUploadTokenAction postData = new GetUploadTokenAction();
        postData.userid = userId;
        postData.partner = "qiniu";
        postData.type = fileType;
        postData.hardwareid = hardwareId;

        // hardwareMode decides which request factory builds the envelope.
        Request request = hardwareMode
                ? RequestFactory.createHardwareRequest()
                : RequestFactory.createAppRequest(this.appName);

        request.setAction(ApiEndpoint.GET_UPLOAD_INFO.getAction(), postData);
        return request;
    }

    /**
     * @return 是否继续请求
     */
    final boolean getAccountManager() {
        // 失败了去重新获取一个Token来重试
        if (retryCount < retryLimit) {
            retryCount++;
            getDaoSession();
            return true;
        } else {
            // 上传失败
            return false;
        }
    }

    /**
     * 上传资源文件
     */
    final void getBusinessManager() {
        // Also re-entered from complete on retries, reusing the same key and uploadToken.
        switch (sourceType) {
            case File: {
                uploadFile();
            }
            break;
            case FilePath: {
                uploadFilePath();
            }
            break;
            case Bitmap: {
                getContentManager();
            }
            break;
            case None:
            default: {
                UploadLogger.getInstance().logError("设置出现错误，上传终止");
                notifyFailure("未知错误");
            }

        }
    }

    private void getContentManager() {
        try {
            // A mismatched content type throws here and is reported as 资源设置出错.
            final Bitmap bitmap = (Bitmap) content;
            if (bitmap == null) {
                notifyFailure("资源不存在");
            } else {
                final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Compression runs on the caller's thread. Only the upload call moves to a new
                // thread. PNG is lossless, so quality 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            uploadManager.put(stream.toByteArray(), key, uploadToken, QiniuUploader.this, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyFailure("资源无效或者访问权限不够");
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure("资源设置出错");
        }
    }

    private void uploadFilePath() {
        try {
            final String path = (String) content;
            // A missing path fails at once, without starting a thread.
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                notifyFailure("资源不存在");
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        uploadManager.put(path, key, uploadToken, QiniuUploader.this, null);
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure("资源设置出错");
        }
    }

    private void uploadFile() {
        try {
            // A null file throws at exists() and is reported as 资源设置出错.
            final File file = (File) content;
            if (!file.exists()) {
                notifyFailure("资源不存在");
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        uploadManager.put(file, key, uploadToken, QiniuUploader.this, null);
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure("资源设置出错");
        }
    }

    private Integer resolveId() {
        //App和硬件上传，都需要填写用户或者硬件ID
        return userId != null ? userId : hardwareId;
    }

    /**
     * With fixedKey, repeated uploads of the same fileName target the same key.
     */
    private String buildKey() {
        return fixedKey ? fileName
                : resolveId() + "_" + System.currentTimeMillis() + "_" + fileName;
    }

    /**
     * This may run on a worker thread, so callbacks must not assume the main thread. Without a
     * callback the failure is only logged.
     */
    final void notifyFailure(String error) {
        UploadLogger.getInstance().logFailure(error);
        if (callback != null) {
            callback.uploadFailed(error);
        }
    }


    private int failCount;
    private static final int RESUBMIT_TIMES = 3;

    // 上传完毕
    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {
        if (info.isOK()) {
            // The counter is reset here so that a later failure gets a full set of retries again.
            failCount = 0;
            UploadLogger.getInstance().logInfo("上传成功-在服务端的资源：" + key);
            // Without a cached head for this type, the default host is prefixed directly.
            String url = TextUtils.isEmpty(ServiceLocator.getEngine().getUrlHead(fileType))
                    ? ("http://uploads.example/" + key)
                    : buildUrl(fileType, key);
            if (callback != null) {
                callback.uploadSuccess(key, url, res);
            }
        } else {
            UploadLogger.getInstance().logError("上传失败---key:" + key + ";info:" + info + ";res:" + res);
            // 失败重试
            if (failCount < RESUBMIT_TIMES) {
                failCount++;
                getBusinessManager();
            } else {
                notifyFailure("上传到七牛的过程中出错");
            }
        }
    }

    /**
     * 根据文件的类型获取资源地址
     * @param type  文件类型
     */
    public static String buildUrl(String type, String name){
        String head = ServiceLocator.getEngine().getUrlHead(type);
        return (head != null && head.endsWith("/") ? head : head + "/") + name;
    }

}
