/*
 * Callback ConnectivityReceiver calls with each freshly computed NetworkType.
 */
package com.lannezo.robot.sdk.phone.core.utils;

public interface NetworkListener {

	public void onNetworkChanged(NetworkType type);
	
}
