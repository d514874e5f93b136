/*
 * Takes each location fix and uploads it through UserManager when both coordinates are present. It
 * logs the fix under the "location" tag either way.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import android.util.Log;

import com.fenvonor.location.core.api.LocationData;
import com.fenvonor.location.core.api.LocationListener;
import com.fenvonor.robot.app.biz.UserManager;

class LocationCallback implements LocationListener {

    final AccountManager2 owner;

    LocationCallback(AccountManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void onLocation(LocationData aLatLngData) {
        // Double.MIN_VALUE marks a coordinate that was not obtained
        if (aLatLngData.latitude != Double.MIN_VALUE && aLatLngData.longitude != Double.MIN_VALUE) {
            UserManager.getInstance().uploadLocation(aLatLngData);
            Log.e("location", "\u6709\u4f4d\u7f6e\u4fe1\u606f: " + aLatLngData.latitude + "--" + aLatLngData.longitude + "--" + aLatLngData.address);
        } else {
            Log.e("location", "\u65e0\u4f4d\u7f6e\u4fe1\u606f: " + aLatLngData.latitude + "--" + aLatLngData.longitude + "--" + aLatLngData.address);
        }
    }

}
