// Stand-in for the Baidu location SDK (com.baidu.location), which is not served and needs native
// code, GPS/network and a key: one location result, with the SDK's result-type codes.
package com.baidu.location;

public class BDLocation {
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;
    public static final int USER_INDOOR_UNKNOW = -1;

    int locType;
    String locTypeDescription;
    String time;
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    String province;
    String city;
    String district;
    String street;
    boolean withAddress;

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        return locTypeDescription;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return 0f;
    }

    public String getCountryCode() {
        return province == null ? null : "0";
    }

    public String getCountry() {
        return province == null ? null : "中国";
    }

    public String getCityCode() {
        return null;
    }

    public String getProvince() {
        return withAddress ? province : null;
    }

    public String getCity() {
        return withAddress ? city : null;
    }

    public String getDistrict() {
        return withAddress ? district : null;
    }

    public String getStreet() {
        return withAddress ? street : null;
    }

    public String getAddrStr() {
        if (!withAddress || province == null) {
            return null;
        }
        StringBuilder address = new StringBuilder(getCountry());
        for (String part : new String[]{province, city, district, street}) {
            if (part != null) {
                address.append(part);
            }
        }
        return address.toString();
    }

    public int getUserIndoorState() {
        return USER_INDOOR_UNKNOW;
    }

    public float getDirection() {
        return -1f;
    }

    public String getLocationDescribe() {
        return null;
    }
}
