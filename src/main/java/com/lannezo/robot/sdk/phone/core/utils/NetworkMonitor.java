/*
 * Classifies the current connection as a NetworkType in two steps: getNetworkCode reads the active
 * network's type name and proxy setting, then getNetworkType refines mobile connections with the
 * telephony subtype. isNetworkAvailable treats both no network and a proxied mobile (WAP)
 * connection as unavailable. A single shared instance holds the listener that ConnectivityReceiver
 * notifies.
 */
package com.lannezo.robot.sdk.phone.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkMonitor {

	private static final String TAG = NetworkMonitor.class.getSimpleName();

	private static NetworkMonitor instance = new NetworkMonitor();
    /**
     * Package-visible so ConnectivityReceiver can call it; it may be null.
     */
    NetworkListener listener;
	private NetworkMonitor() {
	}

	public static NetworkMonitor getInstance() {
		return instance;
	}

	public boolean isNetworkAvailable(Context context) {
		NetworkType networkType = getNetworkType(context);
		if(networkType==NetworkType.NO_NETWORK||networkType==NetworkType.WAP){
			return false;
		}
		return true;
	}
	
	
    public NetworkType getNetworkType(Context context){
    	NetworkType networkType ;
		// Example: code 5 with an LTE subtype gives MOBILE_4G, with EDGE gives MOBILE_2G, and with
		// any subtype not listed gives MOBILE_3G.
		int type = getNetworkCode(context);
		if (type == 4) {
			networkType = NetworkType.WIFI;
		}else{
			if (type == 0) {
				networkType = NetworkType.NO_NETWORK;
			}else{
				if (type == 1) {
					networkType = NetworkType.WAP;
				}else {
					networkType = NetworkType.MOBILE_3G;
					TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			        switch (telMgr.getNetworkType()) {
			        case TelephonyManager.NETWORK_TYPE_LTE:
			            networkType = NetworkType.MOBILE_4G;
			            break;
			        case TelephonyManager.NETWORK_TYPE_EDGE:
			        case TelephonyManager.NETWORK_TYPE_GPRS:
			        case TelephonyManager.NETWORK_TYPE_CDMA:
			        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			        	networkType = NetworkType.MOBILE_2G;
			            break;
			        default :
			        	networkType = NetworkType.MOBILE_3G;
			        	break;
			        }
				}
			}
		}
    	return networkType;
    }

	// 4: WiFi, 5: 移动网络, 1: WAP, 0: 无网络
	private static int getNetworkCode(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// A network that exists but is not connected counts as none, and a connected type other
		// than WIFI or MOBILE also returns 0.
		if (networkInfo != null && networkInfo.isConnected()) {
			String type = networkInfo.getTypeName();
			if (type.equalsIgnoreCase("WIFI")) {
				return 4;
			} else if (type.equalsIgnoreCase("MOBILE")) {
				// A mobile connection with a default proxy host is reported as WAP (1).
				String host = Proxy.getDefaultHost();
				if(TextUtils.isEmpty(host)){
					return 5;
				}else {
					return 1;
				}
			}
		}
		return 0;
	}
	

	
	/**
	 * Built with this monitor, so its broadcasts reach this instance's listener.
	 */
	private final BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

}
