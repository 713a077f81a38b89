package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK's geocoder. Reverse geocoding answers from the stand-in's
 * data file ({@link Places}): the address and district of the nearest known place, and the
 * places within the option's radius. The result comes to the listener on the main thread, as
 * the SDK delivers it; a point far from every known place gets RESULT_NOT_FOUND.
 */
public class GeoCoder {
    final Handler handler = new Handler(Looper.getMainLooper());
    OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        result.address = Places.addressOf(option.location, option.radius);
        List<PoiInfo> around = Places.near(option.location, Places.CITY_RANGE);
        if (result.address == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
            result.addressDetail.province = around.get(0).province;
            result.addressDetail.city = around.get(0).city;
            result.addressDetail.district = around.get(0).area;
            result.poiList = Places.near(option.location, option.radius);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
