// Stand-in for Bugly's upgrade/hot-fix SDK (com.tencent.bugly:crashreport_upgrade, not served): holds
// the ApplicationLike that Beta.installTinker was given and answers with its Application.
package com.tencent.bugly.beta.tinker;

import android.app.Application;

import com.tencent.tinker.entry.ApplicationLike;

public class TinkerManager {
    private static ApplicationLike applicationLike;

    public static void install(ApplicationLike like) {
        applicationLike = like;
    }

    public static Application getApplication() {
        return applicationLike == null ? null : applicationLike.getApplication();
    }
}
