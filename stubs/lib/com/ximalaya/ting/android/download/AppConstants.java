// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.download; a vendor jar, not served
// anywhere): the SDK's constants, here the log tag of its downloads.
package com.ximalaya.ting.android.download;

public class AppConstants {
    public static final String TAG = "XmDownload";
}
