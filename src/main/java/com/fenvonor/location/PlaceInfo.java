/*
 * Plain holder for a latitude, longitude and address string, filled by the constructor into
 * public, writable fields.
 */
package com.fenvonor.location;

public class PlaceInfo {

    public PlaceInfo(double latitude, double longitude, String mString) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = mString;
    }
    public double latitude;
    public double longitude;
    public String address;

}
