// Stand-in for JsBridge 1.0.x (com.github.lzyzsd.jsbridge, not served): a WebView that runs the Java side of the bridge's protocol. The page signals queued calls
// by loading yy://__QUEUE_MESSAGE__/, the view then asks for the queue
// (javascript:WebViewJavascriptBridge._fetchQueue();), the page answers with
// yy://return/_fetchQueue/<url-encoded JSON array of {handlerName, data, callbackId}>, and each call
// goes to the handler registered under its name; the handler's answer goes back to the page as
// javascript:WebViewJavascriptBridge._handleMessageFromNative('{"responseId":..,"responseData":..}').
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String SCHEME = "yy://";
    private static final String QUEUE_HAS_MESSAGE = SCHEME + "__QUEUE_MESSAGE__/";
    private static final String RETURN_DATA = SCHEME + "return/_fetchQueue/";
    private static final String FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";
    private static final String FROM_NATIVE = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(RETURN_DATA)) {
                    handleReturnData(url.substring(RETURN_DATA.length()));
                    return true;
                }
                if (url.startsWith(QUEUE_HAS_MESSAGE)) {
                    loadUrl(FETCH_QUEUE);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    private void handleReturnData(String encoded) {
        JSONArray messages;
        try {
            messages = new JSONArray(URLDecoder.decode(encoded, "UTF-8"));
        } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message == null) {
                continue;
            }
            final String callbackId = message.optString("callbackId", null);
            CallBackFunction responseFunction = new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    if (callbackId == null) {
                        return;
                    }
                    try {
                        JSONObject response = new JSONObject();
                        response.put("responseId", callbackId);
                        response.put("responseData", data);
                        String json = response.toString().replace("\\", "\\\\").replace("'", "\\'");
                        loadUrl(String.format(FROM_NATIVE, json));
                    } catch (JSONException ignored) {
                        // only strings are put
                    }
                }
            };
            BridgeHandler handler = messageHandlers.get(message.optString("handlerName", ""));
            if (handler != null) {
                handler.handler(message.optString("data", null), responseFunction);
            }
        }
    }
}
