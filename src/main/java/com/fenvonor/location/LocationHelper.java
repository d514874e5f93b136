/*
 * Process-wide singleton that owns a static BaiduLocator and a LocationReceiver bound to itself.
 * Set a callback first, which registers the receiver, then call start; the receiver delivers a
 * PlaceInfo and stops the locator.
 */
package com.fenvonor.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;

public class LocationHelper {
    /**
     * Static so LocationReceiver can stop it after a result.
     */
    static BaiduLocator locator;
    static LocationHelper instance;
    LocationCallback callback;
    private LocationHelper(Context context){
        if(locator == null){
            locator = new BaiduLocator(context.getApplicationContext());
        }
        context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

    }

    /**
     * Only the first context's application context is used; later calls return the same instance
     * whatever context they pass.
     */
    public static LocationHelper getInstance(Context context){
        if (instance == null) {
            instance = new LocationHelper(context.getApplicationContext());
        }
        return instance;
    }

    private BDAbstractLocationListener receiver = new LocationReceiver(this);

    /**
     * Only the latest callback is kept; the receiver is registered again on each call.
     */
    public LocationHelper setCallback(LocationCallback cb){
        callback = cb;
        locator.registerListener(receiver);
        return this;
    }



    public LocationHelper start(){
        // Reapplying the default option stops a running client first, so each start call restarts
        // the client with that option.
        locator.setOption(locator.buildDefaultOption());
        locator.start();
        return this;
    }
}
