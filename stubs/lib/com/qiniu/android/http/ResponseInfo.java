// Stand-in for the Qiniu upload SDK (com.qiniu:qiniu-android-sdk; the real one uploads to Qiniu's
// servers): the outcome of one upload - the HTTP status (-1 when no answer came) and, unless it
// succeeded, the error text.
package com.qiniu.android.http;

public final class ResponseInfo {
    public static final int NetworkError = -1;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", error:" + error + "}";
    }
}
