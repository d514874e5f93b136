/*
 * Uploads a local file, File or Bitmap to Qiniu storage through a builder: newInstance(), then
 * init() to create the UploadManager, then setters for the source, type, save key, callback and
 * exactly one of user id or hardware id, then upload(). upload() builds the object key, validates
 * the settings and gets an upload token, either from the store cache or from a POST request. It
 * then dispatches on the source type to a put that runs on a background thread. This object is the
 * Qiniu completion handler, so it retries failed uploads and reports the final key and public URL
 * through UploadCallback.
 */
package com.lannezo.robot.sdk.app.utils.upload;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.lannezo.robot.sdk.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.lannezo.robot.sdk.app.appbean.upload.GetUploadTokenAction;
import com.lannezo.robot.sdk.app.appbean.upload.GetUploadTokenResult;
import com.lannezo.robot.sdk.app.config.BookApiAction;
import com.lannezo.robot.sdk.app.config.CdnHosts;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.PreTaskCallback;
import com.lannezo.robot.sdk.phone.core.TaskCallback;
import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.sdk.phone.core.utils.RequestUtils;
import com.lannezo.robot.utils.Log;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Type;

import org.json.JSONObject;

@SuppressWarnings("All")
public class FileUploader implements UpCompletionHandler {
    private FileUploader() {

    }

    public static FileUploader newInstance() {
        return new FileUploader();
    }

    /**
     * Cap shared by token-request retries and upload retries; each counter allows this many extra
     * attempts after the first one.
     */
    private final int maxRetries = 3;
    /**
     * Token used by every put; it is set from the cache or from the token response before any
     * upload starts.
     */
    String uploadToken;
    /**
     * Upload type; it keys the cached token, the token time and the base URL in the store, and it
     * is sent in the token request.
     */
    String type;
    UploadManager uploadManager;
    private int retryCount;

    /**
     * Stays None until a source setter runs, and upload() rejects None.
     */
    private SourceType sourceType = SourceType.None;
    private Object source;

    private String userId;
    private String hardwareId;
    /**
     * Set only through setHardwareId; it chooses the default request over one built for appName
     * when asking for a token.
     */
    private boolean useSession;
    private String appName = "BANDUBAO_OPEN";

    private String saveKey;
    private boolean keyFixed;
    /**
     * Object key computed once per upload() and reused by every retry, so retried puts target the
     * same key.
     */
    String resultKey;

    private UploadCallback callback;

    /**
     * Must run before upload(), because without it uploadManager is null and the background put
     * fails; it also resets the token retry count, so a reused instance gets fresh retries.
     */
    public FileUploader init() {
        this.uploadManager = new UploadManager();
        this.retryCount = 0;
        return this;
    }

    /**
     * 上传的本地文件路径
     *
     * @param path 文件路径
     * @return 建造者
     */
    public FileUploader setFilePath(String path) {
        this.source = path;
        sourceType = SourceType.FilePath;
        return this;
    }

    /**
     * @param type 上传文件的类型
     * @return 建造者
     */
    public FileUploader setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * 在服务器上保存的名字
     */
    public FileUploader setSaveKey(String key) {
        this.saveKey = key;
        return this;
    }

    /**
     * 去除 uid_timestamp 前缀
     */
    public FileUploader fixedKey() {
        this.keyFixed = true;
        return this;
    }

    /**
     * 回调函数
     *
     * @param callback 回调
     * @return 建造者
     */
    public FileUploader setCallback(UploadCallback callback) {
        this.callback = callback;
        return this;
    }

    public FileUploader setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public FileUploader setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
        // Giving a hardware id switches token requests to the session-based default request.
        return this.enableSession();
    }

    private FileUploader enableSession() {
        this.useSession = true;
        return this;
    }

    /**
     * 开始上传
     */
    public String upload() {
        // The key is built before validation; with keyFixed false, userId "u1", time 1234 and
        // saveKey "a.jpg" it is "u1_1234_a.jpg".
        resultKey = buildKey();

        if (source == null || sourceType == SourceType.None)
            throw new IllegalArgumentException("需要设置一个待上传的目标");

        if (TextUtils.isEmpty(type))
            throw new IllegalArgumentException("需要指定上传的文件的类型");

        if (TextUtils.isEmpty(saveKey)) {
            throw new IllegalArgumentException("需要指定在服务器上保存的名字");
        }

        // a is true when both ids are set and b when neither is; either case throws, so exactly
        // one id must be given.
        boolean a = (userId != null && hardwareId != null);
        boolean b = !(userId != null || hardwareId != null);
        if (a || b)
            throw new IllegalArgumentException("UserId与HardWareId有且只能有一个");

        requestToken();
        // The key is returned at once; the upload itself finishes later and is reported through
        // the callback.
        return resultKey;
    }

    /**
     * Either reuses a cached token or requests a new one; both paths end in uploadBySourceType or
     * in a failure notice.
     */
    private void requestToken() {
        // A cached token is reused only if a token and url are stored for this type, the token
        // time is not -1, and the elapsed check passes. The expiry is stored once, not per type.
        if (!TextUtils.isEmpty(CoreServices.getStore().getLastToken(type))
                && !TextUtils.isEmpty(CoreServices.getStore().getUploadBaseUrl(type))
                && -1 != CoreServices.getStore().getLastTokenTime(type)
                && (System.currentTimeMillis() - CoreServices.getStore().getLastTokenTime(type) < CoreServices.getStore().getExpiresTime())) {
            uploadToken = CoreServices.getStore().getLastToken(type);
            Log.d("qiniu", "getToken");
            Log.d("qiniu", " _type" + type+ "   url=="+CoreServices.getStore().getUploadBaseUrl(type));
            uploadBySourceType();
        } else {
            Request request = buildTokenRequest();
            Type type = new TypeToken<Response<GetUploadTokenResult>>() {
            }.getType();
            CoreServices.createRegistry()
                    .setBaseUrl(BookApiAction.GET_UPLOAD_INFO.getUrl())
                    .asPost()
                    .setData(request)
                    .setResultType(type)
                    .parseJson()
                    .setProgressListener((PreTaskCallback) null)
                    .setCallback(new TaskCallback() {
                        @Override
                        public void taskOk(String actionId, Object result) {
                            handleTokenResponse(actionId, (Response<GetUploadTokenResult>) result);
                        }

                        @Override
                        public void taskFail(String actionId, int resultCode, Object errorMassage) {
                            // A network failure retries the request, and the failure is reported
                            // only once the retries are used up.
                            if (!retryRequestToken())
                                notifyFailure("网络状况不佳");
                        }

                        private void handleTokenResponse(String actionId, Response<GetUploadTokenResult> response) {

                            if (response.isSuccess() && response.result != null) {
                                GetUploadTokenResult tokenResult = response.result;
                                uploadToken = tokenResult.uploadtoken;
                                //保存上传的的token
                                CoreServices.getStore().setLastToken(FileUploader.this.type, uploadToken);
                                //保存toke存储时间
                                CoreServices.getStore().setLastTokenTime(FileUploader.this.type, System.currentTimeMillis());
                                //保存七牛返回toke有效时间
                                CoreServices.getStore().setExpiresTime(tokenResult.expires.intValue());
                                Log.d("tokenExpires", "getUploadToken");
                                // The stored base URL falls back to the default CDN host when the
                                // token or the returned url is empty; complete() later prefixes
                                // keys with it.
                                String url;
                                //根据token是否存在及返回的url确定前缀
                                if (TextUtils.isEmpty(tokenResult.uploadtoken)) {
                                    url = CdnHosts.qiniuHost;
                                } else if (TextUtils.isEmpty(tokenResult.url)){
                                    url = CdnHosts.qiniuHost;
                                }else {
                                    url = tokenResult.url;
                                }
                                CoreServices.getStore().setUploadBaseUrl(FileUploader.this.type, url);
                                uploadBySourceType();
                            } else {
                                // A response that is not successful or has no result uses the same
                                // retry budget as network failures.
                                if (!retryRequestToken())
                                    notifyFailure("获取七牛Token业务出错");
                            }
                        }
                    })
                    .start();
        }
    }

    @NonNull
    private Request buildTokenRequest() {
        GetUploadTokenAction getUploadTokenAction = new GetUploadTokenAction();
        getUploadTokenAction.userid = userId;
        getUploadTokenAction.partner = "qiniu";
        getUploadTokenAction.type = type;
        getUploadTokenAction.hardwareid = hardwareId;
        Request request;
        // useSession is set only by setHardwareId, so uploads made with a user id go through
        // buildRequest with appName.
        if (useSession)
            request = RequestUtils.buildDefaultRequest();
        else {
            request = RequestUtils.buildRequest(appName);
        }
        request.setAction(BookApiAction.GET_UPLOAD_INFO.getAction(), getUploadTokenAction);
        return request;
    }

    /*region 异常*/
    final boolean retryRequestToken() {
        // retryCount is reset only in init(), so at most three retries follow the first token
        // request for each init.
        if (this.retryCount < maxRetries) {
            ++this.retryCount;
            this.requestToken();
            return true;
        } else {
            return false;
        }
    }
    /*endregion*/

    /*region 上传*/
    final void uploadBySourceType() {

        // When the stored base URL equals this fixed test host, the method returns without
        // uploading and without calling the callback.
        if(TextUtils.equals(CoreServices.getStore().getUploadBaseUrl(type), "http://test.cdn.example")){
            return;
        }

        switch (sourceType) {
            case File:
                this.uploadFile();
                break;
            case FilePath:
                this.uploadFilePath();
                break;
            case Bitmap:
                this.uploadBitmap();
                break;
            default:
                MessageUtil.logWarning("设置出现错误，上传终止");
                notifyFailure("未知错误");
        }
    }

    /**
     * Counts re-uploads after failed completions; it is reset only on success, so it carries over
     * to later failures of the same instance.
     */
    private int completeRetryCount = 0;

    private void uploadBitmap() {
        try {
            Bitmap bitmap = (Bitmap) source;
            if (bitmap == null) {
                notifyFailure("资源不存在");
            } else {
                final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The Bitmap is JPEG-encoded at quality 100 into memory on the calling thread;
                // only the put runs on the new thread.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            uploadManager.put(stream.toByteArray(),
                                    resultKey,
                                    uploadToken,
                                    FileUploader.this,
                                    null);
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
            final String path = (String) source;
            // An empty path or a missing file fails at once, before any thread starts.
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                notifyFailure("资源不存在");
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This instance is passed as the completion handler, so the outcome
                        // arrives in complete().
                        uploadManager.put(path, resultKey, uploadToken, FileUploader.this, null);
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
            final File file = (File) source;
            if (!file.exists()) {
                notifyFailure("资源不存在");
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        uploadManager.put(file, resultKey, uploadToken, FileUploader.this, null);
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure("资源设置出错");
        }
    }

    private String getOwnerId() {
        // userId takes precedence, which matches upload()'s rule that only one of the two ids is
        // set.
        return userId != null ? userId : hardwareId;
    }

    private String buildKey() {

        // A fixed key uploads saveKey as given, so repeated uploads reuse the same name.
        if (keyFixed) {
            return saveKey;
        } else {
            return getOwnerId() + "_" + System.currentTimeMillis() + "_" + saveKey;
        }
    }

    /*region 通知*/

    final void notifyFailure(String message) {
        // The message is shown before the callback runs; when the callback is null, only the
        // callback call is skipped.
        MessageUtil.showMessage(message);
        if (callback != null)
            callback.uploadFailed(message);
    }

    /**
     * 上传完成回调
     */
    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            //上传成功
            completeRetryCount = 0;
            MessageUtil.logInfo("上传成功-在服务端的资源：" + key);
            String url = null;
            // An empty stored base URL falls back to the default CDN host; for example, key "k"
            // gives qiniuHost + "/k".
            if (TextUtils.isEmpty(CoreServices.getStore().getUploadBaseUrl(type))) {
                url = CdnHosts.qiniuHost + '/' + key;
            } else {
                url = buildUrl(type, key);
            }
            if (callback != null)
                callback.uploadSuccess(key, url, response);
        } else {
            MessageUtil.logWarning("上传失败---key:" + key + ";info:" + info + ";res:" + response);
            // A failed completion dispatches the same source again with the same token and key, up
            // to three times, and then reports the Qiniu error text.
            if (completeRetryCount < maxRetries) {
                ++completeRetryCount;
                uploadBySourceType();
            } else {
                // 上传终止
                notifyFailure("上传到七牛的过程中出错" + (info == null ? "" : info.error));
            }
        }
    }

    /**
     * Joins the base URL stored for the type with the key; for example, base "B" and key "k" give
     * "B/k".
     */
    public static String buildUrl(String type, String key) {
        return CoreServices.getStore().getUploadBaseUrl(type) + "/" + key;
    }

    /*endregion*/

    /*endregion*/

}
