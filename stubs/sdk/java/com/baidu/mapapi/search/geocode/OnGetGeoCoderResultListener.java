package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu search SDK: receives a {@link GeoCoder}'s results on the main thread.
 */
public interface OnGetGeoCoderResultListener {
    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
