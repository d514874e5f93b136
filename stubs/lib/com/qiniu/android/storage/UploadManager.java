// Stand-in for the Qiniu upload SDK (com.qiniu:qiniu-android-sdk; the real one uploads to Qiniu's
// servers). It uploads to the local server stand-in instead: on a background thread, HTTP
//     PUT <huidu.root.url>/qiniu/<key>   with header   Authorization: UpToken <token>
// and the bytes as body; the server answers 200 {"key":..,"hash":..} or 401 {"error":..}. The
// handler is then told on the main thread, as the SDK does: ResponseInfo.isOK() on 200, otherwise
// its error field holds the server's error (or the network failure).
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadManager {

    private static final ExecutorService uploader = Executors.newCachedThreadPool();
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void put(final byte[] data, final String key, final String token,
                    final UpCompletionHandler completionHandler, UploadOptions options) {
        uploader.execute(new Runnable() {
            @Override
            public void run() {
                upload(data, key, token, completionHandler);
            }
        });
    }

    public void put(String filePath, String key, String token,
                    UpCompletionHandler completionHandler, UploadOptions options) {
        put(new File(filePath), key, token, completionHandler, options);
    }

    public void put(final File file, final String key, final String token,
                    final UpCompletionHandler completionHandler, UploadOptions options) {
        uploader.execute(new Runnable() {
            @Override
            public void run() {
                byte[] data;
                try {
                    data = readFile(file);
                } catch (IOException e) {
                    finish(completionHandler, key, new ResponseInfo(ResponseInfo.NetworkError, "file no exist or cannot read: " + e.getMessage()), null);
                    return;
                }
                upload(data, key, token, completionHandler);
            }
        });
    }

    private static byte[] readFile(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int offset = 0;
            int n;
            while (offset < data.length && (n = in.read(data, offset, data.length - offset)) > 0) {
                offset += n;
            }
        } finally {
            in.close();
        }
        return data;
    }

    private void upload(byte[] data, String key, String token, UpCompletionHandler completionHandler) {
        String root = System.getProperty("huidu.root.url");
        HttpUrl base = root == null ? null : HttpUrl.parse(root);
        if (base == null) {
            finish(completionHandler, key, new ResponseInfo(ResponseInfo.NetworkError, "no upload host: huidu.root.url is not set"), null);
            return;
        }
        Request request = new Request.Builder()
                .url(base.newBuilder().addPathSegment("qiniu").addPathSegment(key).build())
                .header("Authorization", "UpToken " + token)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), data))
                .build();
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            JSONObject json = null;
            try {
                json = new JSONObject(body);
            } catch (JSONException ignored) {
                // not JSON: no response object
            }
            String error = null;
            if (response.code() != 200) {
                error = json != null && json.has("error") ? json.optString("error") : "HTTP " + response.code();
            }
            finish(completionHandler, key, new ResponseInfo(response.code(), error), json);
        } catch (IOException e) {
            finish(completionHandler, key, new ResponseInfo(ResponseInfo.NetworkError, e.toString()), null);
        }
    }

    private void finish(final UpCompletionHandler completionHandler, final String key,
                        final ResponseInfo info, final JSONObject response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                completionHandler.complete(key, info, response);
            }
        });
    }
}
