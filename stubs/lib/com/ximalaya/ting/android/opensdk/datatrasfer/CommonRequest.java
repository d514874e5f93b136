// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk; a vendor jar that needs
// Ximalaya's servers and an app key): the data requests. Each one is answered by the server stand-in: on a background thread,
//     GET <huidu.root.url>/xmly/<method name>?<the caller's parameters, null values left out>
// whose JSON body (field names as in the model classes) Gson turns into the answer type; the
// callback is told on the main thread - onSuccess with the answer, or onError with the HTTP status
// (or -1 without an answer) and the message. See tools/contracts/xmly.md.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;
import com.ximalaya.ting.android.opensdk.model.track.SearchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CommonRequest {

    private static final CommonRequest instance = new CommonRequest();
    private static final ExecutorService requests = Executors.newCachedThreadPool();
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;
    private String appKey;

    public static CommonRequest getInstanse() {
        return instance;
    }

    public void init(Context context, String appKey) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    public static void getCategories(Map<String, String> specificParams, IDataCallBack<CategoryList> callback) {
        request("getCategories", specificParams, CategoryList.class, callback);
    }

    public static void getTags(Map<String, String> specificParams, IDataCallBack<TagList> callback) {
        request("getTags", specificParams, TagList.class, callback);
    }

    public static void getAlbumList(Map<String, String> specificParams, IDataCallBack<AlbumList> callback) {
        request("getAlbumList", specificParams, AlbumList.class, callback);
    }

    public static void getTracks(Map<String, String> specificParams, IDataCallBack<TrackList> callback) {
        request("getTracks", specificParams, TrackList.class, callback);
    }

    public static void getSearchedAlbums(Map<String, String> specificParams, IDataCallBack<SearchAlbumList> callback) {
        request("getSearchedAlbums", specificParams, SearchAlbumList.class, callback);
    }

    public static void getSearchedTracks(Map<String, String> specificParams, IDataCallBack<SearchTrackList> callback) {
        request("getSearchedTracks", specificParams, SearchTrackList.class, callback);
    }

    private static <T> void request(final String method, final Map<String, String> params, final Class<T> type,
                                    final IDataCallBack<T> callback) {
        requests.execute(new Runnable() {
            @Override
            public void run() {
                String root = System.getProperty("huidu.root.url");
                HttpUrl base = root == null ? null : HttpUrl.parse(root);
                if (base == null) {
                    error(callback, -1, "no server: huidu.root.url is not set");
                    return;
                }
                HttpUrl.Builder url = base.newBuilder().addPathSegment("xmly").addPathSegment(method);
                if (params != null) {
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        if (param.getKey() != null && param.getValue() != null) {
                            url.addQueryParameter(param.getKey(), param.getValue());
                        }
                    }
                }
                try (Response response = client.newCall(new Request.Builder().url(url.build()).get().build()).execute()) {
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        error(callback, response.code(), body);
                        return;
                    }
                    final T result = gson.fromJson(body, type);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (IOException | JsonParseException e) {
                    error(callback, -1, e.toString());
                }
            }
        });
    }

    private static void error(final IDataCallBack<?> callback, final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, message);
            }
        });
    }
}
