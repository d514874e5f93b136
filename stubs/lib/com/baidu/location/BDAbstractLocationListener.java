// Stand-in for the Baidu location SDK (com.baidu.location), which is not served and needs native
// code, GPS/network and a key: receives each location the client reports.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
