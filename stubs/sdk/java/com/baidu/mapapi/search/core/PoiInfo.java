package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu search SDK: a place (point of interest) of a search result.
 */
public class PoiInfo {
    public String name;
    public String address;
    public String province;
    public String city;
    /** The district. */
    public String area;
    public LatLng location;
}
