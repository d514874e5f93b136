package com.fenvonor.robot.phone.ui.account.qrcode.zxing.scanview;

import android.content.Context;

/**
 * dp to pixels for the scan view package.
 */
public class DensityUtil {

    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density + 0.5f;
    }
}
