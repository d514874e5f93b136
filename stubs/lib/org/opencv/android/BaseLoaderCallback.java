// Stand-in for the Android part of OpenCV 3.x (org.opencv.android, changed by the app: setPreView,
// regOnErrorEnterOpencv); the served org.opencv:opencv AAR lacks the 3.x loader classes and a camera
// needs a device. The core classes come from org.openpnp:opencv.
// The default loader callback: a failure is logged (the real one shows a dialog and finishes
// the activity).
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
    protected Context mAppContext;

    public BaseLoaderCallback(Context appContext) {
        mAppContext = appContext;
    }

    @Override
    public void onManagerConnected(int status) {
        if (status != SUCCESS) {
            Log.e("OpenCVLoader/BaseLoaderCallback", "OpenCV loading failed, status " + status);
        }
    }
}
