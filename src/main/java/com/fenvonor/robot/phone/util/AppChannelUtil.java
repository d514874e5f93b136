package com.fenvonor.robot.phone.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Build channel and server environment of the app: a production release build on the official
 * channel. The system property huidu.root.url points the API root (ApiPaths.rootUrl) at another
 * server.
 */
public class AppChannelUtil {

    /**
     * Root of the production API.
     */
    private static final String PROD_ROOT_URL = "https://prod.backend.example";

    public static String getRootUrl() {
        return System.getProperty("huidu.root.url", PROD_ROOT_URL);
    }

    public static boolean isProdEnv() {
        return true;
    }

    /**
     * The development search server (business.config.ServerUrls) is not used.
     */
    public static boolean isDevServer() {
        return false;
    }

    /**
     * The local debug search server (endpoints.SearchUrls) is not used.
     */
    public static boolean isLocalDebug() {
        return false;
    }

    /**
     * The app is the reader app, not the Dooba build (ServerKeys picks the reader's key).
     */
    public static boolean isDoobaChannel() {
        return false;
    }

    public static String getBuildType() {
        return "release";
    }

    /**
     * The channel the app was built for (application meta-data UMENG_CHANNEL), "" when none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sent as Request.channelid: the build channel.
     */
    public static String getChannelId(Context context) {
        return context == null ? "" : getChannel(context);
    }

    /**
     * Name shown for a channel: the channel itself, "official" when the build has none.
     */
    public static String getChannelName(String channel) {
        return TextUtils.isEmpty(channel) ? "official" : channel;
    }
}
