// Stand-in for the Android part of OpenCV 3.x (org.opencv.android, changed by the app: setPreView,
// regOnErrorEnterOpencv); the served org.opencv:opencv AAR lacks the 3.x loader classes and a camera
// needs a device. The core classes come from org.openpnp:opencv.
// Told whether the OpenCV library could be loaded.
package org.opencv.android;

public interface LoaderCallbackInterface {
    int SUCCESS = 0;
    int MARKET_ERROR = 2;
    int INSTALL_CANCELED = 3;
    int INCOMPATIBLE_MANAGER_VERSION = 4;
    int INIT_FAILED = 0xff;

    void onManagerConnected(int status);
}
