/*
 * Connects the device to a named Wi-Fi network through one shared instance and reports progress to
 * a WifiConnectListener. connect reports success at once when the device is already on the target
 * SSID. Otherwise, on a background thread, it looks for the SSID in cached scan results and falls
 * back to WifiScanHandler's timed scans. A match goes to WifiHelper.connect, after which a 30 s
 * timeout races the broadcast receiver, and a connected network-state broadcast for the target
 * reports success. Failure paths and broadcast success end in release. Target, listener and flags
 * live on the singleton and are touched from receiver, handler and pool threads.
 */
package com.fenvonor.robot.phone.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.fenvonor.lib.log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WifiConnector
{
    static final String TAG = WifiConnector.class.getSimpleName();
    private final String command = "cat /data/misc/wifi/wpa_supplicant.conf";
    /**
     * Set false when a connect timeout is armed and true when a matching connected broadcast
     * arrives while a listener is set. The timeout reads it after 30 s.
     */
    static boolean connected;
    /**
     * True while WifiScanHandler is issuing scans; scan-result broadcasts are ignored otherwise.
     */
    boolean scanning;
    /**
     * Tracks receiver registration so that register and unregister calls stay balanced.
     */
    boolean receiverRegistered;
    Context context;
    WifiManager wifiManager;
    BroadcastReceiver receiver;
    private String targetSsid;
    private String targetPassword;
    IntentFilter filter;
    WifiConnectListener listener;
    private WifiScanHandler handler;
    /**
     * Chooses case-insensitive SSID matching; getInstance sets it false.
     */
    private boolean ignoreCase;
    /**
     * Shared instance created lazily by getInstance; the static helpers and WifiScanHandler reach
     * all state through it.
     */
    static WifiConnector instance;

    public WifiConnector()
    {

    }

    /**
     * The first call builds the instance with the given context, listens for five Wi-Fi broadcasts
     * and registers the receiver at once. Later calls return that instance and ignore their
     * context.
     */
    public static synchronized WifiConnector getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (WifiConnector.class)
            {
                if (instance == null)
                {
                    instance = new WifiConnector();
                    instance.context = context;
                    instance.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    instance.filter = new IntentFilter();
                    instance.filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    instance.filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                    instance.filter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
                    instance.filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
                    instance.filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                    instance.receiver = new BroadcastReceiver()
                    {
                        @Override
                        public void onReceive(Context context, Intent intent)
                        {
                            WifiConnector.handleBroadcast(context, intent);
                        }
                    };
                    context.registerReceiver(instance.receiver, instance.filter);
                    instance.handler = new WifiScanHandler();
                    instance.receiverRegistered = true;
                    instance.ignoreCase = false;
                }
            }
        }
        return instance;
    }

    public String getCurrentSsid()
    {
        // getSSID wraps UTF-8 names in double quotes, so the quotes are stripped: "Home" becomes
        // Home.
        return wifiManager.getConnectionInfo().getSSID().replaceAll("\"", "");
    }

    /**
     * SSIDs keep scan-result order, with duplicates kept, one per result entry.
     */
    public List<String> getScanSsids()
    {
        List<ScanResult> scanResults = wifiManager.getScanResults();
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < scanResults.size(); i++)
        {
            list.add(scanResults.get(i).SSID);
        }
        return list;
    }

    public void connect(final String ssid, String password, WifiConnectListener l)
    {
        // Stores the listener and target on the singleton, so a new call replaces any earlier
        // caller's listener mid-attempt.
        listener = l;
        targetSsid = ssid;
        targetPassword = password;
        if (l != null)
        {
            l.onConnecting(targetSsid);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Compares against the quote-stripped current SSID. On a match, success is reported
        // without scanning or calling release.
        if (ignoreCase ? this.targetSsid.equalsIgnoreCase(getCurrentSsid()) : this.targetSsid
                .equals(getCurrentSsid()))
        {
            if (l != null)
            {
                l.onConnected(wifiInfo);
                l.onResult(true);
            }
        }
        else
        {
            // The scan-result lookup and WifiHelper.connect run off the caller's thread.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    checkScannedSsid();
                }
            }).start();
        }
    }

    /**
     * Registers the receiver first so that broadcasts from the coming connection or scan are
     * caught. Cached results are compared with exact equals, and the first match goes to
     * onScanResult. When none matches, resetAndScan posts an immediate scan message.
     */
    final void checkScannedSsid()
    {
        registerReceiver();
        List<ScanResult> list = wifiManager.getScanResults();
        for (ScanResult scanResult : list)
        {
            Logger.debug(TAG, "checkScannedSsid: " + scanResult.SSID);
            if (scanResult.SSID.equals(targetSsid))
            {
                onScanResult(scanResult);
                return;
            }
        }
        handler.resetAndScan();
    }

    /**
     * Requires getInstance to have run. The listener and target stay set, while stopScan zeroes
     * the retry count and clears scanning.
     */
    public static void release()
    {
        instance.unregisterReceiver();
        instance.handler.stopScan();
    }

    public void unregisterReceiver()
    {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag guards repeated release calls.
        if (instance.receiverRegistered)
        {
            instance.context.unregisterReceiver(instance.receiver);
            instance.receiverRegistered = false;
        }
    }

    public void startScanning()
    {
        registerReceiver();
        handler.scheduleScan();
    }

    private void registerReceiver()
    {
        if (!receiverRegistered)
        {
            // Re-registers after an earlier release, using the receiver and filter built in
            // getInstance.
            instance.context.registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * A false result from WifiHelper.connect fails at once. A true one only arms the 30 s timeout,
     * and success is decided later in handleBroadcast.
     */
    private static void onScanResult(ScanResult scanResult)
    {
        boolean acceptWifi = WifiHelper.connect(instance.wifiManager, scanResult,
                instance.targetPassword);
        if (!acceptWifi)
        {
            if (instance.listener != null)
            {
                instance.listener.onConnectFailed();
                instance.listener.onResult(false);
            }
            release();
        }
        else
        {
            scheduleConnectTimeout();
        }
    }

    public boolean isApEnabled()
    {
        return getApState() == WifiApState.WIFI_AP_STATE_ENABLED;
    }

    private WifiApState getApState()
    {
        WifiApState state;
        try
        {
            // getWifiApState is looked up by reflection. Any failure, including an index outside
            // the enum, yields WIFI_AP_STATE_FAILED.
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            int tmp = (Integer) method.invoke(wifiManager);
            // 状态值大于 10 时减去 10 再映射到枚举
            if (tmp >= 10)
            {
                tmp = tmp - 10;
            }
            // Codes map by ordinal: 13 becomes 3, which is WIFI_AP_STATE_ENABLED, and 2 stays
            // WIFI_AP_STATE_ENABLING. A code of 7 is out of range and throws, giving FAILED.
            state = WifiApState.class.getEnumConstants()[tmp];
        }
        catch (Exception e)
        {
            e.printStackTrace();
            state = WifiApState.WIFI_AP_STATE_FAILED;
        }
        return state;
    }

    public ApConfig getApConfig()
    {
        // Returns null when the reflective lookup or call throws one of the three caught
        // exceptions.
        ApConfig config = null;
        try
        {
            Method method = wifiManager.getClass().getDeclaredMethod("getWifiApConfiguration");
            WifiConfiguration wifiConfiguration = (WifiConfiguration) method.invoke(wifiManager);
            config = new ApConfig(wifiConfiguration.SSID, wifiConfiguration.preSharedKey);
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        return config;
    }

    private static void scheduleConnectTimeout()
    {
        // Reset before arming the delayed check so that a success from an earlier attempt does not
        // mask this one.
        connected = false;
        ThreadPool.runDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Logger.debug(TAG, "run: isconnectted " + connected);
                // The failure report and release happen only when a listener is set, and a success
                // flagged meanwhile suppresses both.
                if (!connected && instance.listener != null)
                {
                    instance.listener.onConnectFailed();
                    instance.listener.onResult(false);
                    release();
                }
            }
        }, 30000L);
    }

    static void handleBroadcast(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action))
        {
            // Scan results count only while WifiScanHandler is scanning and a target exists. The
            // first matching SSID stops further scans before connecting.
            if (instance.scanning)
            {
                List<ScanResult> results = instance.wifiManager.getScanResults();
                if (instance.targetSsid != null)
                {
                    for (ScanResult result : results)
                    {
                        if (instance.ignoreCase ? instance.targetSsid.equalsIgnoreCase(result.SSID)
                                : instance.targetSsid.equals(result.SSID))
                        {
                            instance.handler.stopScan();
                            onScanResult(result);
                            break;
                        }
                    }
                }
            }
        }
        else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action) || WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action))
        {
            // Both state actions take this path, but only an intent carrying connected network
            // info can report success.
            WifiInfo info = instance.wifiManager.getConnectionInfo();
            Logger.debug(TAG, "handleEvent: " + action);
            if (info == null || info.getSSID() == null)
            {
                return;
            }
            if (instance.targetSsid == null)
            {
                return;
            }
            String ssid = info.getSSID().replaceAll("\"", "");
            if (instance.ignoreCase ? instance.targetSsid.equalsIgnoreCase(ssid) : instance.targetSsid
                    .equals(ssid))
            {
                if (isConnectedIntent(intent))
                {
                    // connected is set only together with the listener callbacks; release runs
                    // either way.
                    if (instance.listener != null)
                    {
                        connected = true;
                        instance.listener.onConnected(info);
                        instance.listener.onResult(true);
                    }
                    release();
                }
            }
        }
    }

    /**
     * A missing network-info extra, as on Wi-Fi enable or disable broadcasts, counts as not
     * connected. Otherwise the state must be exactly CONNECTED.
     */
    private static boolean isConnectedIntent(Intent intent)
    {
        boolean connected;
        Parcelable networkInfoParcel = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (networkInfoParcel != null)
        {
            android.net.NetworkInfo networkInfo = (android.net.NetworkInfo) networkInfoParcel;
            connected = networkInfo.getState() == NetworkInfo.State.CONNECTED;
        }
        else
        {
            connected = false;
        }
        return connected;
    }
}
