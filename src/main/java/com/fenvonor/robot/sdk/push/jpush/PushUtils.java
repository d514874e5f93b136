/*
 * Helpers for the push code: a blank-string check, and a lookup of the JPush app key from the
 * application's manifest meta-data.
 */
package com.fenvonor.robot.sdk.push.jpush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Push utils.
 */
public class PushUtils {

    /**
     * Null, empty and whitespace-only strings all count as blank; for example "  " is blank.
     */
    public static boolean isBlank(String str) {
        return str == null || str.length() == 0 || str.trim().length() == 0;
    }

    public static String getAppKey(Context context) {
        Bundle metaData = null;
        String appKey = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                appKey = metaData.getString("JPUSH_APPKEY");
                // A missing key, or one that is not exactly 24 characters, yields null, as does a
                // package lookup failure caught below.
                if ((null == appKey) || appKey.length() != 24) {
                    appKey = null;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {

        }
        return appKey;
    }
}
