package com.fenvonor.robot.phone.ui;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Robolectric's network has no type name, which a device always reports ("WIFI", "MOBILE"); the
 * read-book SDK, initialised by the Application, reads it before each request.
 */
@Implements(NetworkInfo.class)
public class ShadowNamedNetworkInfo extends ShadowNetworkInfo {
    @RealObject
    NetworkInfo real;

    @Implementation
    protected String getTypeName() {
        return real.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
