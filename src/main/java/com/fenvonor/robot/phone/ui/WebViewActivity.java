/*
 * Hosts a web page in a bridged WebView and lets page JavaScript reach native features: barcode
 * scanning, taking a cover photo, recording audio, toggling pull-to-refresh and showing toasts.
 * Each bridge handler either answers the page at once or keeps its CallBackFunction, asks for
 * runtime permission if needed, and starts another activity. onActivityResult routes each result
 * by request code back to the saved callback as a JSON string. The fields scanCallback,
 * tempImageFile, recorder and recordPath carry state between a handler call and its later result,
 * so a newer call of the same kind replaces the older one's state.
 */
package com.fenvonor.robot.phone.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonor.recorder.AudioRecorder;
import com.fenvonor.recorder.Constants;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.account.bind.QRInvitationActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.util.PermissionUtil;
import com.fenvonor.robot.phone.ui.util.ToastUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.JsonObject;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

public class WebViewActivity extends StatActivity implements Constants {

    /**
     * Log tag used by every Log.e call here except the duration and stop-recording error logs.
     */
    String tag = WebViewActivity.class.getSimpleName();
    ImageView backButton;
    TextView titleView;
    BridgeWebView webView;
    SwipeRefreshLayout refreshLayout;

    /**
     * Request code that makes onActivityResult hand the result to the WebView file-chooser
     * callbacks below.
     */
    private final int fileChooserRequestCode = 1000;
    private ValueCallback<Uri> uploadMessage;
    /**
     * Set in onShowFileChooser and cleared after one delivery in handleFileChooserResult, so each
     * chooser request gets exactly one answer.
     */
    ValueCallback<Uri[]> uploadMessageArray;

    /**
     * Shared by scanBarcode and jsCallCamera, so only the most recent scan or photo request gets a
     * reply; scan results and photos both go back through it.
     */
    CallBackFunction scanCallback;
    /**
     * Scan and photo codes differ from each other and from the file-chooser code, so
     * onActivityResult can tell the three results apart.
     */
    private final int scanRequestCode = 1001;
    private final int photoRequestCode = 1002;
    /**
     * At most one recorder is live; startRecord stops the previous one before replacing it, and
     * onDestroy stops whatever is left.
     */
    AudioRecorder recorder;
    /**
     * Filled in initViews before any handler can run; startRecord writes here and stopRecord reads
     * the same path.
     */
    String recordPath = "";

    /**
     * Where the camera app is asked to save the photo; read back when the photo request code
     * returns.
     */
    File tempImageFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_webview);
        initViews();
    }

    /**
     * Works out the recording path, wires the back button, refresh layout and WebView, loads the
     * requested URL and then registers the bridge handlers.
     */
    private void initViews() {
        // getExternalFilesDir returns null when shared storage is not available, so the recording
        // falls back to the app's internal files directory.
        if(getExternalFilesDir(null) == null){
            recordPath = getFilesDir().getPath() + File.separator + "record.mp3";
        }else{
            recordPath = getExternalFilesDir(null).getPath() + File.separator + "record.mp3";
        }
        backButton = (ImageView) findViewById(R.id.webview_back_btn);
        // Same rule as onBackPressed: walk back through the WebView history first, and close the
        // activity only when there is no history left.
        backButton.setOnClickListener(new View.OnClickListener() {
            final WebViewActivity activity = WebViewActivity.this;

            @Override
            public void onClick(View v) {
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack();
                } else {
                    activity.finish();
                }
            }
        });
        titleView = (TextView) findViewById(R.id.webview_title_text);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.webview_swife_refresh_layout);
        // Pull-to-refresh starts disabled; the page turns it on through the openPullRefresh
        // handler, and a refresh reloads the current page.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            final WebViewActivity activity = WebViewActivity.this;

            @Override
            public void onRefresh() {
                activity.webView.reload();
            }
        });
        webView = (BridgeWebView) findViewById(R.id.webview);
        //开启硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setDrawingCacheEnabled(true);

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to call the bridge handlers registered below.
        webSettings.setJavaScriptEnabled(true);//运行js
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//缓存策略
        webSettings.setDomStorageEnabled(true);//支持Storage
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webView.setWebChromeClient(new WebChromeClient() {
            final WebViewActivity activity = WebViewActivity.this;

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                activity.uploadMessageArray = filePathCallback;
                activity.openFileChooser();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Null or empty page titles are skipped so the previous title stays on screen.
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            }
        });
        // Nothing loads when the launching intent has no "url" extra, but the handlers are still
        // registered.
        if (getIntent() != null && getIntent().hasExtra("url")) {
            String url = getIntent().getStringExtra("url");
            Log.e(tag, "webview=" + url);
            webView.loadUrl(url);
        }
        registerHandlers();
    }

    /**
     * Registers the named bridge handlers the page can call; each receives the page's data string
     * and a CallBackFunction for replying.
     */
    private void registerHandlers() {
        //扫描图书、二维码
        webView.registerHandler("scanBarcode", new BridgeHandler() {
            final WebViewActivity activity = WebViewActivity.this;

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(tag, "扫码找书=" + data);
                // Stored before the permission check so the scan result can reach the page whether
                // the camera starts now or after the permission grant.
                scanCallback = function;
                // When the camera permission is already held, the scanner opens at once; otherwise
                // the same intent is launched only from the grant callback.
                if (PermissionUtil.hasPermission(activity, Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(activity,
                            QRInvitationActivity.class);
                    intent.putExtra("web", "web");
                    IntentExtras.putAction(intent, 9001);
                    startActivityForResult(intent, scanRequestCode);
                } else {
                    AndPermission.with(activity)
                            .runtime()
                            .permission(Manifest.permission.CAMERA)
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> strings) {
                                    Intent intent = new Intent(activity,
                                            QRInvitationActivity.class);
                                    intent.putExtra("web", "web");
                                    IntentExtras.putAction(intent, 9001);
                                    startActivityForResult(intent, scanRequestCode);
                                }
                            })
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> strings) {
                                    List<String> failedPermission = Permission.transformText(activity, strings);
                                    String message = "";
                                    String groupName;
                                    // Joins the denied permission names, each followed by "、"; for
                                    // example two names A and B give "A、B、", and the substring
                                    // below drops the last separator to give "A、B".
                                    for (Iterator iterator = failedPermission.iterator(); iterator.hasNext();
                                         message = message + groupName + "、") {
                                        groupName = (String) iterator.next();
                                    }
                                    // If no names were produced there is nothing to show, which
                                    // also keeps substring from running on an empty string.
                                    if (!TextUtils.isEmpty(message)) {
                                        ToastUtil.showToast(activity.getString(R.string
                                                .permission_denied_prompt_format, message.substring
                                                (0, message.length() - 1)));
                                    }
                                }
                            })
                            .start();
                }
            }
        });
        //拍摄封面功能
        webView.registerHandler("jsCallCamera", new BridgeHandler() {
            final WebViewActivity activity = WebViewActivity.this;

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(tag, "拍摄封面=" + data);
                // Reuses scanCallback, so the photo result replaces any pending scan reply and
                // goes back to this caller.
                scanCallback = function;
                if (PermissionUtil.hasPermission(activity, Manifest.permission.CAMERA)) {
                    tempImageFile = new File(activity.getFilesDir() + File.separator + "temp.png");
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                                "com.fenvonor.huidu.fileProvider", tempImageFile));
                    } else {
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // 指定照片保存路径（SD卡），temp.jpg为一个临时文件，每次拍照后这个图片都会被替换
                        tempImageFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
                    }
                    activity.startActivityForResult(intent, photoRequestCode);
                } else {
                    // Grant path repeats the branch above exactly; a change to one branch must be
                    // copied to the other.
                    AndPermission.with(activity).runtime().permission(Manifest.permission.CAMERA).onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> strings) {
                            tempImageFile = new File(activity.getFilesDir() + File.separator + "temp.png");
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (Build.VERSION.SDK_INT >= 24) {
                                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                                        "com.fenvonor.huidu.fileProvider", tempImageFile));
                            } else {
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                // 指定照片保存路径（SD卡），temp.jpg为一个临时文件，每次拍照后这个图片都会被替换
                                tempImageFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
                            }
                            activity.startActivityForResult(intent, photoRequestCode);
                        }
                    }).onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> strings) {
                            List<String> failedPermission = Permission.transformText(activity, strings);
                            String message = "";
                            String groupName;
                            for (Iterator iterator = failedPermission.iterator(); iterator.hasNext();
                                 message = message + groupName + "、") {
                                groupName = (String) iterator.next();
                            }
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showToast(activity.getString(R.string.permission_denied_prompt_format, message.substring(0, message.length() - 1)));
                            }
                        }
                    }).start();
                }
            }
        });
        //开始录音
        webView.registerHandler("startRecord", new BridgeHandler() {
            final WebViewActivity activity = WebViewActivity.this;

            @Override
            public void handler(String data, CallBackFunction function) {
                // Recording starts only with RECORD_AUDIO permission; if it is denied, a toast is
                // shown and the WebView goes back one page.
                if (PermissionUtil.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
                    Log.e(tag, "开始录音=" + recordPath);
                    try {
                        File mp3File = new File(recordPath);
                        // Deleting and recreating the file makes each recording start from an
                        // empty file at recordPath.
                        if (mp3File.exists()) {
                            mp3File.delete();
                            mp3File.createNewFile();
                        } else {
                            mp3File.createNewFile();
                        }
                        // The earlier recorder is stopped before a new one takes the same file, so
                        // two recorders never write to it at once.
                        if (recorder != null) {
                            recorder.stop();
                        }
                        recorder = new AudioRecorder(mp3File);
                        recorder.start();
                        // "0" tells the page that recording has started; on IOException the page
                        // gets no reply and the failure is only logged.
                        function.onCallBack("0");
                    } catch (IOException e) {
                        Log.e(tag, "IOException=" + e.toString());
                    }
                } else {
                    AndPermission.with(activity)
                            .runtime()
                            .permission(Manifest.permission.RECORD_AUDIO)
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> strings) {
                                    Log.e(tag, "开始录音=" + recordPath);
                                    try {
                                        File mp3File = new File(recordPath);
                                        if (mp3File.exists()) {
                                            mp3File.delete();
                                            mp3File.createNewFile();
                                        } else {
                                            mp3File.createNewFile();
                                        }
                                        if (recorder != null) {
                                            recorder.stop();
                                        }
                                        recorder = new AudioRecorder(mp3File);
                                        recorder.start();
                                        function.onCallBack("0");
                                    } catch (IOException e) {
                                        Log.e(tag, "IOException=" + e.toString());
                                    }
                                }
                            })
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> strings) {
                                    Toast.makeText(activity, "需要开启麦克风才能使用该功能", Toast.LENGTH_SHORT).show();
                                    activity.webView.goBack();
                                }
                            })
                            .start();
                }
            }
        });
        //停止录音
        webView.registerHandler("stopRecord", new BridgeHandler() {
            final WebViewActivity activity = WebViewActivity.this;

            // Does nothing and never replies when no recording was started; otherwise it replies
            // with JSON holding the base64 MP3 and its duration as mm:ss.
            @Override
            public void handler(String data, CallBackFunction function) {
                if (recorder != null) {
                    recorder.stop();
                    // Both calls come before the file is read, so the encoding below works on the
                    // stopped recording.
                    recorder.awaitFinished();
                    File mp3 = new File(recordPath);
                    if (mp3.exists()) {
                        Log.e(tag, "结束录音=" + recordPath);
                        // The whole file is encoded into one string; if reading fails it is null
                        // and JSONObject.put with a null value removes the "mp3" key instead of
                        // failing.
                        String base64Data = encodeFileToBase64(mp3);
                        try {
                            JSONObject json = new JSONObject();
                            json.put("mp3", base64Data);
                            MediaPlayer player = new MediaPlayer();
                            // The player is only used to read the duration; the reply to the page
                            // is sent from the prepared listener, not from this method.
                            player.setDataSource(recordPath);
                            player.prepare();
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    try {
                                        // Duration in milliseconds is cut down to whole seconds;
                                        // for example 125400 ms gives 125 s, so second is 5 and
                                        // min is 2.
                                        long duration = mp.getDuration() / 1000;
                                        mp.release();
                                        long second = duration % 60;
                                        // Minutes wrap at 60, so lengths of an hour or more lose
                                        // their hour part.
                                        long min = (duration / 60) % 60;
                                        // Pads to two digits, so the example above becomes
                                        // "02:05".
                                        String minStr = min >= 10 ? String.valueOf(min) : "0" + min;
                                        String securityStr = second >= 10 ? String.valueOf(second) : "0" +
                                                second;
                                        Log.e("duration=", minStr + ":" + securityStr);
                                        json.put("duration", minStr + ":" + securityStr);
                                        function.onCallBack(json.toString());
                                    } catch (JSONException e) {

                                    }
                                }
                            });
                        } catch (Exception e) {
                            Log.e("结束录音 Exception=", "Exception=" + e.toString());
                        }
                    }
                }
            }
        });
        //下拉刷新 开关
        webView.registerHandler("openPullRefresh", new BridgeHandler() {
            final WebViewActivity activity = WebViewActivity.this;

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(tag, "开启 下拉刷新");
                try {
                    // The page's data must be a JSON object; any "operation" key enables refresh
                    // whatever its value, and data that is not JSON is ignored.
                    JSONObject json = new JSONObject(data);
                    if (json.has("operation")) {
                        activity.refreshLayout.setEnabled(true);
                    }
                } catch (JSONException e) {

                }
            }
        });
        webView.registerHandler("", new BridgeHandler() {
            final WebViewActivity activity = WebViewActivity.this;

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(tag, "关闭 下拉刷新");
                try {
                    // Mirrors openPullRefresh: a JSON object with an "operation" key disables
                    // refresh, and any other data is ignored.
                    JSONObject json = new JSONObject(data);
                    if (json.has("operation")) {
                        activity.refreshLayout.setEnabled(false);
                    }
                } catch (JSONException e) {

                }
            }
        });
        // Toast展示
        webView.registerHandler("toast", new BridgeHandler() {
            final WebViewActivity activity = WebViewActivity.this;

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Shows a short toast only for a non-empty "message" string; missing keys and
                    // data that is not JSON are ignored and no reply is sent.
                    JSONObject json = new JSONObject(data);
                    if (json.has("message")) {
                        String message = json.getString("message");
                        if (!TextUtils.isEmpty(message)) {
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {

                }
            }
        });
        //推送图书
        webView.registerHandler("pushBook", new BridgeHandler() {
            final WebViewActivity activity = WebViewActivity.this;

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(data);
                    if (json.has("bookMsg")) {
                        TextUtils.isEmpty(json.getString("bookMsg"));
                    }
                } catch (JSONException e) {

                }
            }
        });
    }

    /**
     * Opens a system chooser for image content only; the chosen item comes back in
     * onActivityResult under fileChooserRequestCode.
     */
    final void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "图片选择"), fileChooserRequestCode);
    }

    /**
     * Routes each returning activity by request code: the file chooser to the WebView callbacks,
     * the scanner and the camera to scanCallback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //文件选择处理逻辑
        if (requestCode == fileChooserRequestCode) {
            // Without a pending WebView callback there is no one to deliver the file to, so the
            // result is dropped.
            if (uploadMessage == null && uploadMessageArray == null)
                return;
            // Null stands for cancel or no data; it is only used by the single-URI callback path.
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();

            // The array callback, set by onShowFileChooser, takes precedence and is handled with
            // multi-select support.
            if (uploadMessageArray != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
            //扫码找书处理逻辑
        } else if (requestCode == scanRequestCode) {
            // Only a successful scan with a non-empty "qr_result" extra is passed on, as {"code":
            // value}; a cancelled or empty scan leaves the page without a reply.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.hasExtra("qr_result")) {
                        String isbn = data.getStringExtra("qr_result");
                        if (!TextUtils.isEmpty(isbn) && scanCallback != null) {
                            JsonObject json = new JsonObject();
                            json.addProperty("code", isbn);
                            Log.e(tag, "==isbn=" + json.toString());
                            scanCallback.onCallBack(json.toString());
                        }
                    }
                }
            }
        } else if (requestCode == photoRequestCode) {
            // 拍照取消或图片无法解码时不回传
            if (tempImageFile != null && resultCode == RESULT_OK) {
                // decodeFile returns null when the file is missing or not an image, which covers a
                // cancelled capture that wrote nothing.
                Bitmap temp = BitmapFactory.decodeFile(tempImageFile.getAbsolutePath());
                if (temp != null) {
                    // Scales to a fixed width of 1280 and keeps the aspect ratio; for example a
                    // 4000x3000 photo gives 1280 * 3000 / 4000 = 960 pixels high.
                    Bitmap bitmap = Bitmap.createScaledBitmap(temp, 1280,
                            (1280 * temp.getHeight()) / temp.getWidth(), true);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // JPEG at quality 60 keeps the base64 string sent across the bridge fairly
                    // small.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);

                    // Base64.DEFAULT inserts line breaks into the output; the string is placed
                    // after a data URL prefix so the page can use it directly as an image source.
                    String base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                    JsonObject json = new JsonObject();
                    json.addProperty("image", "data:image/jpeg;base64," + base64);
                    scanCallback.onCallBack(json.toString());
                }
            }
        }
    }

    /**
     * Builds the Uri array for the WebView chooser callback: null on cancel or missing data, all
     * clip items for a multiple selection, and a single URI when the intent carries a data string.
     * When both are present, the single data string replaces the clip items, because it is
     * assigned last.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != fileChooserRequestCode || uploadMessageArray == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback is always answered, even with null, and then cleared; the WebView expects
        // exactly one answer for each onShowFileChooser that returned true.
        uploadMessageArray.onReceiveValue(results);
        uploadMessageArray = null;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (recorder != null) {
            recorder.stop();
        }
        super.onDestroy();
    }

    /**
     * Reads the file in one read call into a buffer sized by available() and returns its base64
     * text with Base64.DEFAULT flags, or null if opening or reading fails. An empty file gives a
     * zero-length buffer, read returns 0, and the result is an empty string.
     */
    final String encodeFileToBase64(File file) {
        String base64 = null;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] bytes = new byte[inputStream.available()];
            int length = inputStream.read(bytes);
            base64 = Base64.encodeToString(bytes, 0, length, 0);
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so it is released even when reading throws.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return base64;
    }

}
