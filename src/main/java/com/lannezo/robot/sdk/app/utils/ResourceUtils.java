/*
 * Looks up a raw resource id by name in the app's own package; getIdentifier returns 0 when no
 * such resource exists.
 */
package com.lannezo.robot.sdk.app.utils;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtils {

    public static int getRawResourceId(Context context, String resName) {
        Resources resources = context.getResources();
        return resources.getIdentifier(resName, "raw", context.getPackageName());
    }

}
