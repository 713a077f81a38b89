package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: one fix (or failed attempt) reported by {@link LocationClient}.
 * The stand-in fills it from Android's own location providers, so the coordinates are the device's
 * (WGS84) and the address parts stay null unless a provider supplies them.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    /** No provider had a fix. */
    public static final int TypeCriteriaException = 62;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    int locType = TypeCriteriaException;
    double latitude;
    double longitude;
    String addrStr;
    String province;
    String city;
    String district;
    String locationDescribe;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** A description of the place ("near ..."); null unless a provider supplies one. */
    public String getLocationDescribe() {
        return locationDescribe;
    }
}
