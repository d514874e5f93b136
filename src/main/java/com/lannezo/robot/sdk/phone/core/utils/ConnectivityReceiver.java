/*
 * Forwards connectivity broadcasts to its NetworkMonitor: on each CONNECTIVITY_ACTION it
 * recomputes the network type and passes it to the monitor's listener, if one is set.
 */
package com.lannezo.robot.sdk.phone.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lannezo.robot.utils.Log;

class ConnectivityReceiver extends BroadcastReceiver {

	final NetworkMonitor monitor;

	ConnectivityReceiver(NetworkMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// The type is recomputed from the current system state, not read from the intent
			// extras.
			NetworkType type = monitor.getNetworkType(context);
			if (monitor.listener != null) {
				monitor.listener.onNetworkChanged(type);
			}
			Log.d("net", "ischange is not change ......the status is:" + type);
		}
	}
}
