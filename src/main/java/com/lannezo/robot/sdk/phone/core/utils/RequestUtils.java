/*
 * Builds the request envelope sent to the book API and dispatches it. Device fields come from
 * android.os.Build and the CoreServices store, and the app's version name goes into the Request
 * constructor. sendRequest attaches the action and hands the request to a CoreServices registry as
 * a POST to the action's URL, along with the caller's result type, progress listener and callback.
 */
package com.lannezo.robot.sdk.phone.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.fenvonor.robot.app.appbean.base.ActionData;
import com.fenvonor.robot.app.appbean.base.ChannelData;
import com.lannezo.robot.sdk.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.lannezo.robot.sdk.app.config.BookApiAction;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.PreTaskCallback;
import com.lannezo.robot.sdk.phone.core.TaskCallback;

import java.lang.reflect.Type;

public class RequestUtils {

    /**
     * osversion receives the API level string from Build.VERSION.SDK, os receives the release
     * string, and sdktype is fixed to "apk".
     */
    public static ChannelData buildChannelData(Context context) {
        ChannelData channelData = new ChannelData();
        channelData.brand = Build.BRAND;
        channelData.model = Build.MODEL;
        channelData.imei = CoreServices.getStore().getImei();
        channelData.osversion = Build.VERSION.SDK;
        channelData.os = Build.VERSION.RELEASE;
        channelData.name = Build.USER;
        channelData.sdktype = "apk";
        return channelData;
    }

    /**
     * Falls back to "0" for a null context or a failed package lookup. Otherwise it returns the
     * manifest's versionName, which Android leaves null when none is declared.
     */
    public static String getVersionName(Context context) {
        String name = "0";
        if (context == null)
            return name;
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null)
            name = info.versionName;
        return name;
    }

    /**
     * Same shape as buildDefaultRequest, but with a caller-supplied channel and no serial number.
     */
    public static Request buildRequest(String channel) {
        Request request = new Request(getVersionName(CoreServices.getStore().getContext()));
        request.channel = channel;
        request.setTelInfo(buildChannelData(CoreServices.getStore().getContext()));
        return request;
    }

    /**
     * @return 默认的 request
     */
    public static Request buildDefaultRequest() {
        String bandu_open = getVersionName(CoreServices.getStore().getContext());
        Request request;
        String version = bandu_open;
        request = new Request(version);
        request.channel = "BANDUBAO_OPEN";
        request.setTelInfo(buildChannelData(CoreServices.getStore().getContext()));
        // These lines dereference request.channeldata, so they rely on setTelInfo having stored
        // the channel data. They reassign imei and os from the same sources that buildChannelData
        // already used.
        request.channeldata.imei = CoreServices.getStore().getImei();
        request.channeldata.os = android.os.Build.VERSION.RELEASE;
        // A failure reading the serial is printed and dropped, leaving sn unset, so the request is
        // still returned.
        try {
            request.channeldata.sn = getSerialNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * 发送默认的request
     *
     * @param actionData
     * @param type
     * @param callback
     * @param preTaskCallback
     */
    public static void sendRequest(BookApiAction bookApiAction, ActionData actionData, Type type,
                                   TaskCallback<Response<?>> callback, PreTaskCallback<Response<?>> preTaskCallback) {
        // Builds a fresh default request on every call, so no request state carries over from one
        // send to the next.
        sendRequest(buildDefaultRequest(), bookApiAction, actionData, type, callback, preTaskCallback);
    }

    public static void sendRequest(Request request, BookApiAction bookApiAction, ActionData actionData, Type type,
                                   TaskCallback<Response<?>> callback, PreTaskCallback<Response<?>> preTaskCallback) {
        // The action is attached before the request is passed to the registry so that the posted
        // body carries it.
        request.setAction(bookApiAction.getAction(), actionData);
        CoreServices.createRegistry()
                .setBaseUrl(bookApiAction.getUrl())
                .asPost()
                .setData(request)
                .setResultType(type)
                .setProgressListener(preTaskCallback)
                .setCallback(callback)
                .start();
    }

    /**
     * Any exception thrown here is caught and printed by buildDefaultRequest rather than aborting
     * the request.
     */
    public static String getSerialNumber() {
        return readSerial("");
    }

    private static String readSerial(String path) {
        return Build.SERIAL;
    }
}
