// Stand-in for the Qiniu upload SDK (com.qiniu:qiniu-android-sdk; the real one uploads to Qiniu's
// servers): extra upload options (none are used here).
package com.qiniu.android.storage;

public final class UploadOptions {
}
