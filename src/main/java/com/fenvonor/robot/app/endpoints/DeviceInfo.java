/*
 * Computed once from Build.MODEL by exact, case-sensitive match: dooba1 maps to NUMEN and dooba2
 * to DOOBA2, and any other model passes through unchanged.
 */
package com.fenvonor.robot.app.endpoints;

import android.os.Build;
import android.text.TextUtils;

public interface DeviceInfo {
    String deviceModel = TextUtils.equals("dooba1", Build.MODEL) ?
            "NUMEN" :
            TextUtils.equals("dooba2",Build.MODEL) ?
                    "DOOBA2" :
                    TextUtils.equals("DOOBA2PLUS",Build.MODEL) ?
                            "DOOBA2PLUS" :
                            Build.MODEL;

}
