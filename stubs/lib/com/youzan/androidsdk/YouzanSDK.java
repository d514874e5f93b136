// Stand-in for the Youzan shop SDK (com.youzan.androidsdk, not served; its shop pages come from
// Youzan's servers): keeps the client id it is started with, and on logout clears the shop's web
// session by removing the cookies of the app's web views.
package com.youzan.androidsdk;

import android.content.Context;
import android.webkit.CookieManager;

import com.youzan.androidsdk.basic.YouzanBasicSDKAdapter;

public class YouzanSDK {
    static String clientId;
    static YouzanBasicSDKAdapter adapter;

    public static void init(Context context, String clientId, YouzanBasicSDKAdapter adapter) {
        YouzanSDK.clientId = clientId;
        YouzanSDK.adapter = adapter;
    }

    public static void userLogout(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
