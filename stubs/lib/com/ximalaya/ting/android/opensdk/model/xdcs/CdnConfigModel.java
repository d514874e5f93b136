// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk.model.xdcs; a vendor jar
// whose CDN settings come from Ximalaya's servers): the CDN reporting settings. netType: -1 no
// reporting, 0 mobile network, 1 WiFi; connect timeouts in seconds, alert rates in KB/s.
package com.ximalaya.ting.android.opensdk.model.xdcs;

public class CdnConfigModel {
    private int netType;
    private long cdnWifiConnectTimeout;
    private long cdnNotWifiConnectTimeout;
    private long cdnWifiAlertRate;
    private long cdnNotWifiAlertRate;

    public CdnConfigModel(int netType, long cdnWifiConnectTimeout, long cdnNotWifiConnectTimeout,
                          long cdnWifiAlertRate, long cdnNotWifiAlertRate) {
        this.netType = netType;
        this.cdnWifiConnectTimeout = cdnWifiConnectTimeout;
        this.cdnNotWifiConnectTimeout = cdnNotWifiConnectTimeout;
        this.cdnWifiAlertRate = cdnWifiAlertRate;
        this.cdnNotWifiAlertRate = cdnNotWifiAlertRate;
    }

    public int getNetType() {
        return netType;
    }

    public long getCdnWifiConnectTimeout() {
        return cdnWifiConnectTimeout;
    }

    public long getCdnNotWifiConnectTimeout() {
        return cdnNotWifiConnectTimeout;
    }

    public long getCdnWifiAlertRate() {
        return cdnWifiAlertRate;
    }

    public long getCdnNotWifiAlertRate() {
        return cdnNotWifiAlertRate;
    }
}
