/*
 * Carries out MapHelper's location, geocoding and map operations on the Baidu SDK. One shared
 * instance owns a LocationClient that takes a fix every second once started. searchNearby and
 * reverseGeocode both run through reverse(), which makes one GeoCoder per call and adapts its
 * result to PlaceItem lists or an address string. createPicker returns a BaiduMapPicker: its
 * MapView only exists after attachTo, so the picker's map calls expect attachTo to have run first.
 */
package org.prirenia.iimm.chat.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

import app.map.listener.BaiduLocateListener;
import app.map.listener.BaiduMarkerClickListener;

/**
 * 百度地图: location through the Baidu LocationClient, the map through its MapView, place search
 * and reverse geocoding through its GeoCoder; every callback comes on the main thread.
 */
public class BaiduMapHelper extends MapHelper {
    /**
     * Set lazily by getInstance and kept for the life of the process.
     */
    public static BaiduMapHelper instance;
    /** Failed fixes tolerated before a location request gives up (one second apart). */
    public static final int LOCATE_RETRIES = 2;

    public final Context context;
    public final LocationClient locationClient;

    public BaiduMapHelper(Context context) {
        this.context = context;
        locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        // Fixes come back in the bd09ll coordinate system, the one the Baidu map draws in, so a
        // LatLng2 built from a fix can go straight to moveTo or addMarker.
        option.setCoorType("bd09ll");
        // Asks the SDK to attach an address to each fix.
        option.setIsNeedAddress(true);
        // A fix a second while the client runs, so a failed fix is retried.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
    }

    /** The shared helper; built on the application context on first use. */
    public static BaiduMapHelper getInstance(Context context) {
        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner check stops two threads that both passed the outer check from building two
        // helpers.
        if (instance == null) {
            synchronized (BaiduMapHelper.class) {
                if (instance == null) {
                    // The application context is stored rather than the caller's, so the
                    // long-lived singleton holds no activity.
                    instance = new BaiduMapHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void searchNearby(final LatLng2 latLng, @Nullable final SuccessCallback<List<PlaceItem>> successCallback, @Nullable final ErrorCallback errorCallback) {
        // The POIs that the reverse geocode returns around the point become the nearby places, in
        // the SDK's order. Each keeps its name, address and coordinates, and no other search is
        // made.
        reverse(latLng, new SuccessCallback<ReverseGeoCodeResult>() {
            @Override
            public void onSuccess(ReverseGeoCodeResult result) {
                List<PlaceItem> places = new ArrayList<>();
                for (PoiInfo poi : result.getPoiList()) {
                    places.add(new PlaceItem(poi.name, poi.address, new LatLng2(poi.location.latitude, poi.location.longitude)));
                }
                if (successCallback != null) {
                    successCallback.onSuccess(places);
                }
            }
        }, errorCallback);
    }

    @Override
    public void reverseGeocode(LatLng2 latLng, @Nullable final SuccessCallback<String> successCallback, @Nullable final ErrorCallback errorCallback) {
        // Only the formatted address of the reverse geocode is passed on; the POI list is dropped.
        reverse(latLng, new SuccessCallback<ReverseGeoCodeResult>() {
            @Override
            public void onSuccess(ReverseGeoCodeResult result) {
                if (successCallback != null) {
                    successCallback.onSuccess(result.getAddress());
                }
            }
        }, errorCallback);
    }

    /** One reverse geocode by the SDK's GeoCoder; it answers on the main thread. */
    public void reverse(LatLng2 latLng, final SuccessCallback<ReverseGeoCodeResult> successCallback, @Nullable final ErrorCallback errorCallback) {
        // A fresh GeoCoder per call, so concurrent lookups each get their own listener and cannot
        // see each other's results.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // The coder is destroyed before either callback runs, so it is released on success
                // and on failure alike.
                geoCoder.destroy();
                // A null result or any error code other than NO_ERROR goes to errorCallback, and
                // nothing is reported when that callback is null.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    successCallback.onSuccess(result);
                } else if (errorCallback != null) {
                    errorCallback.onError(new IllegalStateException("逆地址编码失败: " + (result == null ? "没有结果" : result.error)));
                }
            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latLng.latitude, latLng.longitude)));
    }

    /**
     * One request: the listener reports each failed fix, gives up after LOCATE_RETRIES more, and
     * stops the client on success.
     */
    @Override
    public void getCurrentLocation(@Nullable final SuccessCallback<LatLng2> successCallback, @Nullable ErrorCallback errorCallback) {
        // Turns the SDK's BDLocation into a LatLng2 carrying only latitude and longitude.
        SuccessCallback<BDLocation> toLatLng = new SuccessCallback<BDLocation>() {
            @Override
            public void onSuccess(BDLocation location) {
                if (successCallback != null) {
                    successCallback.onSuccess(new LatLng2(location.getLatitude(), location.getLongitude()));
                }
            }
        };
        // The retry count is passed as a one-element array, which serves as a mutable int the
        // listener can hold and change.
        locationClient.registerLocationListener(new BaiduLocateListener(this, errorCallback, new int[]{LOCATE_RETRIES}, toLatLng));
        // Starting the client begins the one-second fixes set up in the constructor.
        locationClient.start();
    }

    @Override
    public Picker createPicker(Context context) {
        return new BaiduMapPicker(context);
    }

    /**
     * The Baidu map in a container. Its markers' titles are what addMarker was given; a tap on
     * one goes to BaiduMarkerClickListener, which reads mapCallback.
     */
    public static class BaiduMapPicker extends Picker {
        public final Context context;
        public MapView mapView;
        public BaiduMap baiduMap;
        /** The fixed image over the map's centre (setSnapshot). */
        public ImageView snapshotView;

        public BaiduMapPicker(Context context) {
            this.context = context;
        }

        @Override
        public void attachTo(FrameLayout mapContainer, @Nullable final ClickListener clickListener) {
            // The MapView and BaiduMap are only created here; resume, pause, destroy and recycle
            // check them for null so that calling them before attachTo does nothing.
            mapView = new MapView(context);
            baiduMap = mapView.getMap();
            // Index 0 keeps the container's own views (buttons) above the map.
            mapContainer.addView(mapView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            baiduMap.setOnMarkerClickListener(new BaiduMarkerClickListener(this));
            // Each camera change is converted by toStatus2 and forwarded only if Picker's
            // statusListener has been set.
            baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                @Override
                public void onMapStatusChangeStart(MapStatus status) {
                    if (statusListener != null) {
                        statusListener.onStatusChangeStart(toStatus2(status));
                    }
                }

                @Override
                public void onMapStatusChange(MapStatus status) {
                    if (statusListener != null) {
                        statusListener.onStatusChange(toStatus2(status));
                    }
                }

                @Override
                public void onMapStatusChangeFinish(MapStatus status) {
                    if (statusListener != null) {
                        statusListener.onStatusChangeFinish(toStatus2(status));
                    }
                }
            });
            // The click listener is told when the map is ready.
            if (clickListener != null) {
                baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        clickListener.onClick();
                    }
                });
            }
        }

        /**
         * Only the target is copied; the other MapStatus2 fields keep their defaults.
         */
        public static MapStatus2 toStatus2(MapStatus status) {
            MapStatus2 mapStatus = new MapStatus2();
            mapStatus.target = new LatLng2(status.target.latitude, status.target.longitude);
            return mapStatus;
        }

        @Override
        public void resume() {
            if (mapView != null) {
                mapView.onResume();
            }
        }

        @Override
        public void pause() {
            if (mapView != null) {
                mapView.onPause();
            }
        }

        @Override
        public void destroy() {
            if (mapView != null) {
                mapView.onDestroy();
            }
        }

        /** Takes every marker and info window off the map; the map itself stays. */
        @Override
        public void recycle() {
            if (baiduMap != null) {
                baiduMap.clear();
            }
        }

        /** Keeps the map's centre in bounds (view pixels). */
        @Override
        public void fitBounds(Rect bounds, OverlayCallback callback) {
            // Padding on each side is the distance from the map edge to the bounds. Example: a map
            // 1080 px wide and 1920 px high with bounds (40, 200, 1000, 1700) gives padding left
            // 40, top 200, right 80 and bottom 220.
            baiduMap.setViewPadding(bounds.left, bounds.top, mapView.getWidth() - bounds.right, mapView.getHeight() - bounds.bottom);
        }

        @Override
        public LatLng2 getCenter() {
            LatLng target = baiduMap.getMapStatus().target;
            return new LatLng2(target.latitude, target.longitude);
        }

        @Override
        public void setCenter(LatLng2 latLng) {
            // setCenter is moveTo without animation; a null position is ignored there as well.
            moveTo(latLng, false);
        }

        @Override
        public void moveTo(LatLng2 latLng, boolean animate) {
            // Nothing to move to before a position is known.
            if (latLng == null) {
                return;
            }
            // LatLng2 is turned into the SDK's LatLng with no change of coordinate system, so the
            // input must already be bd09ll.
            LatLng target = new LatLng(latLng.latitude, latLng.longitude);
            if (animate) {
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(target));
            } else {
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(target));
            }
        }

        @Override
        public void addMarker(LatLng2 latLng, Bitmap bitmap, @Nullable String content) {
            // The title is the content string, which may be null.
            baiduMap.addOverlay(new MarkerOptions()
                    .position(new LatLng(latLng.latitude, latLng.longitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .title(content));
        }

        /** The image stands over the centre with its bottom on it, like a pin. */
        @Override
        public void setSnapshot(Bitmap bitmap, @Nullable String content) {
            // The ImageView is made once and reused, so repeated calls only swap its image and
            // description.
            if (snapshotView == null) {
                snapshotView = new ImageView(context);
                mapView.addView(snapshotView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            snapshotView.setImageBitmap(bitmap);
            snapshotView.setContentDescription(content);
            // Raising the image by half its height moves its bottom edge onto the centre. Example:
            // a 60 px bitmap is raised 30 px, so its centre sits 30 px above the map centre. A
            // null bitmap leaves it unshifted.
            snapshotView.setTranslationY(bitmap != null ? -bitmap.getHeight() / 2f : 0);
        }

        @Override
        public View getView() {
            // Null until attachTo has run.
            return mapView;
        }
    }
}
