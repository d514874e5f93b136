// Stand-in for Bugly's upgrade/hot-fix SDK (com.tencent.bugly:crashreport_upgrade, not served; it
// reports to and polls Tencent's servers): keeps the app id and debug flag it is started with.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    static String appId;
    static boolean debug;

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.appId = appId;
        Bugly.debug = isDebug;
    }
}
