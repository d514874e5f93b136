// Stand-in for the Baidu location SDK (com.baidu.location), which is not served and needs native
// code, GPS/network and a key. The location it reports is the one set, before start(), in the Java
// system property
//     huidu.location=<latitude>,<longitude>[,<province>[,<city>[,<district>[,<street>]]]]
// e.g. -Dhuidu.location=30.2741,120.1551,浙江省,杭州市,西湖区,文三路
// The address parts are reported only when the option asks for the address. Without the property
// the client reports what the SDK reports when it cannot locate: type 62 (TypeCriteriaException).
// Results reach the registered listeners on the main thread, once per start() or, with a scan span
// of 1000 ms or more, every scan span until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        String setting = System.getProperty("huidu.location");
        String[] parts = setting == null ? new String[0] : setting.split(",", -1);
        try {
            location.latitude = Double.parseDouble(parts[0].trim());
            location.longitude = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            location.latitude = Double.MIN_VALUE;
            location.longitude = Double.MIN_VALUE;
            location.locType = BDLocation.TypeCriteriaException;
            location.locTypeDescription = "NetWork location failed because the location setting huidu.location is missing or invalid";
            return location;
        }
        location.locType = BDLocation.TypeNetWorkLocation;
        location.locTypeDescription = "NetWork location successful!";
        location.withAddress = option.isNeedAddress;
        location.province = part(parts, 2);
        location.city = part(parts, 3);
        location.district = part(parts, 4);
        location.street = part(parts, 5);
        return location;
    }

    private static String part(String[] parts, int index) {
        return index < parts.length && !parts[index].trim().isEmpty() ? parts[index].trim() : null;
    }
}
