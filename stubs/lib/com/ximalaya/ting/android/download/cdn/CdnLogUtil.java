// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.download.cdn; a vendor jar whose
// CDN settings come from, and whose reports go to, Ximalaya's servers): the CDN settings in force
// (none until setCdnConfigModel is given some, so no report is made) and the helpers of the
// reports. A report is not sent anywhere: it is kept as a local record in the log (tag CdnReport).
package com.ximalaya.ting.android.download.cdn;

import android.net.Uri;
import android.util.Log;

import com.ximalaya.ting.android.opensdk.model.xdcs.CdnConfigModel;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class CdnLogUtil {

    private static final String TAG = "CdnReport";

    private static volatile CdnConfigModel cdnConfigModel;

    public static CdnConfigModel getCdnConfigModel() {
        return cdnConfigModel;
    }

    public static void setCdnConfigModel(CdnConfigModel model) {
        cdnConfigModel = model;
    }

    /**
     * isSpeed false: number is a time in milliseconds, given back in seconds; true: number is a
     * speed in KB/s, given back as it is. Either is rounded to three decimals.
     */
    public static double formatNumber(double number, boolean isSpeed) {
        double value = isSpeed ? number : number / 1000;
        return new BigDecimal(value).setScale(3, RoundingMode.HALF_UP).doubleValue();
    }

    public static String getHost(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }

    public static String getExceptionInfo(Throwable e) {
        StringWriter info = new StringWriter();
        e.printStackTrace(new PrintWriter(info));
        return info.toString();
    }

    public static void sendReport(CdnReport report, CdnConfigModel model) {
        Log.w(TAG, "netType=" + (model == null ? "" : model.getNetType()) + " " + report);
    }
}
