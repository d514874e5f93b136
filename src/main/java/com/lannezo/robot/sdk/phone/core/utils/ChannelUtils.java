package com.lannezo.robot.sdk.phone.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Channel and server environment of the SDK. The system property huidu.root.url points the API
 * root at another server.
 */
public class ChannelUtils {

    public static boolean isProdChannel() {
        return true;
    }

    public static String getRootUrl() {
        return System.getProperty("huidu.root.url", "https://prod.api-host.example");
    }

    /**
     * Value of the u_mode header of the search servers.
     */
    public static String getUserMode() {
        return isProdChannel() ? "prod" : "test";
    }

    /**
     * The channel the app was built for (application meta-data UMENG_CHANNEL), "" when none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
