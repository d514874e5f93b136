// Stand-in for the Android part of OpenCV 3.x (org.opencv.android, changed by the app: setPreView,
// regOnErrorEnterOpencv); the served org.opencv:opencv AAR lacks the 3.x loader classes and a camera
// needs a device. The core classes come from org.openpnp:opencv.
// initDebug() loads the native library that org.openpnp:opencv bundles for this machine
// (nu.pattern.OpenCV.loadLocally()); there is no OpenCV Manager app to load it asynchronously.
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public class OpenCVLoader {
    public static final String OPENCV_VERSION_3_0_0 = "3.0.0";

    private static boolean loaded;

    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                nu.pattern.OpenCV.loadLocally();
                loaded = true;
            } catch (Throwable e) {
                Log.e("OpenCVLoader", "cannot load the OpenCV native library", e);
            }
        }
        return loaded;
    }

    public static boolean initAsync(String version, Context appContext, LoaderCallbackInterface callback) {
        callback.onManagerConnected(LoaderCallbackInterface.MARKET_ERROR);
        return false;
    }
}
