package com.fenvonor.location.core.api;

import com.fenvonor.location.PlaceInfo;

/**
 * A location fix as handed to a LocationListener: the same data as PlaceInfo.
 */
public class LocationData extends PlaceInfo {

    public LocationData(double latitude, double longitude, String address) {
        super(latitude, longitude, address);
    }
}
