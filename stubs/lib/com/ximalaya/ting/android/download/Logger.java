// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.download; a vendor jar, not served
// anywhere): the SDK's logger, writing through android.util.Log at debug level.
package com.ximalaya.ting.android.download;

import android.util.Log;

public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
