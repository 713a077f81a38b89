package org.prirenia.iimm.chat.map;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 谷歌地图. Play services maps are not on this device build, so the helper reports itself
 * unsupported and getHelper falls back to Baidu; called directly, it works through the Baidu
 * helper and its map.
 */
public class GoogleMapHelper extends MapHelper {
    public static GoogleMapHelper instance;

    public final BaiduMapHelper baiduHelper;

    public GoogleMapHelper(Context context) {
        baiduHelper = BaiduMapHelper.getInstance(context);
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void searchNearby(LatLng2 latLng, @Nullable SuccessCallback<List<PlaceItem>> successCallback, @Nullable ErrorCallback errorCallback) {
        baiduHelper.searchNearby(latLng, successCallback, errorCallback);
    }

    @Override
    public void reverseGeocode(LatLng2 latLng, @Nullable SuccessCallback<String> successCallback, @Nullable ErrorCallback errorCallback) {
        baiduHelper.reverseGeocode(latLng, successCallback, errorCallback);
    }

    @Override
    public void getCurrentLocation(@Nullable SuccessCallback<LatLng2> successCallback, @Nullable ErrorCallback errorCallback) {
        baiduHelper.getCurrentLocation(successCallback, errorCallback);
    }

    @Override
    public Picker createPicker(Context context) {
        return new GoogleMapPicker(context);
    }

    public static class GoogleMapPicker extends BaiduMapHelper.BaiduMapPicker {
        public GoogleMapPicker(Context context) {
            super(context);
        }
    }
}
