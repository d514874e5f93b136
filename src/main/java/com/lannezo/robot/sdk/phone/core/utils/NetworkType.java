/*
 * Connection classes NetworkMonitor derives from the active network and its cellular subtype.
 */
package com.lannezo.robot.sdk.phone.core.utils;

public enum NetworkType {
	MOBILE_2G, MOBILE_3G,MOBILE_4G,WIFI,NO_NETWORK,WAP;

}
