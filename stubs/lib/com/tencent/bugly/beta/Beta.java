// Stand-in for Bugly's upgrade/hot-fix SDK (com.tencent.bugly:crashreport_upgrade, not served; it
// polls Tencent's servers for patches): installTinker hands the Tinker ApplicationLike to
// TinkerManager, which then answers with its Application.
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.tinker.TinkerManager;
import com.tencent.tinker.entry.ApplicationLike;

public class Beta {
    public static void installTinker(Object applicationLike) {
        TinkerManager.install((ApplicationLike) applicationLike);
    }
}
