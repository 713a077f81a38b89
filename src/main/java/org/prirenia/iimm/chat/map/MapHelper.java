/*
 * Abstract base for the location-map helpers. The static getHelper reads the shared context,
 * checks both location permissions, and returns a Baidu or Google helper, retrying with
 * DEFAULT_TYPE when the chosen helper reports itself unsupported. getInstance wraps that lookup so
 * callers never get null. Concrete helpers supply nearby search, reverse geocoding, current
 * location and a Picker. The Picker is driven by lifecycle events and reports map status through
 * the listener types declared at the end of the file. The context field must be assigned before
 * either lookup is called, since both read it.
 */
package org.prirenia.iimm.chat.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.List;

public abstract class MapHelper {

    /**
     * 默认地图类型
     * */
    public static final MapType DEFAULT_TYPE = MapType.BAIDU;

    /**
     * Shared by every lookup. The Google helper is built from its application context, while the
     * Baidu helper receives it as stored.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    /**
     * Provider used by getInstance. Reassigning it affects only later getInstance calls, not
     * helpers already handed out.
     */
    public static MapType mapType = DEFAULT_TYPE;

    /**
     * 支持的地图
     */
    public enum MapType {
        BAIDU,
        GOOGLE
    }

    /**
     * Returns null when either location permission is not granted; otherwise returns the
     * provider's helper, or the default provider's helper if the requested one is unsupported.
     */
    @MainThread
    public static MapHelper getHelper(MapType mapType) {
        // 定位权限未全部授予时返回 null
        final String[] permissions;
        permissions = new String[] {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        boolean grant = true;

        // Both permissions are required, so the loop stops at the first one that is not granted.
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED) {
                grant = false;
                break;
            }
        }
        if (!grant) {
            return null;
        }
        MapHelper mapHelper = null;
        switch(mapType) {
            case BAIDU:
                mapHelper = BaiduMapHelper.getInstance(context);
                break;
            case GOOGLE:
                // Double-checked locking, so that concurrent first calls create only one Google
                // helper.
                if (GoogleMapHelper.instance == null) {
                    synchronized (GoogleMapHelper.class) {
                        if (GoogleMapHelper.instance == null) {
                            GoogleMapHelper.instance = new GoogleMapHelper(context.getApplicationContext());
                        }
                    }
                }
                mapHelper = GoogleMapHelper.instance;
                break;
        }
        // For example, a GOOGLE request on a device where the Google helper is unsupported
        // recurses as getHelper(BAIDU), which repeats the permission check and returns the Baidu
        // helper.
        if (mapHelper != null && !mapHelper.isSupported()) {
            final String msg = "getInstance: 设备不支持该地图, " + mapType;

            mapHelper = getHelper(DEFAULT_TYPE);
        }

        return mapHelper;
    }

    @NonNull
    public static MapHelper getInstance() {
        // When permissions are missing, getHelper yields null and the Baidu helper is returned
        // regardless of mapType, so the result is never null.
        MapHelper helper = getHelper(mapType);
        return helper == null ? BaiduMapHelper.getInstance(context) : helper;
    }

    /**
     * 附近搜索
     */
    public abstract void searchNearby(LatLng2 latLng, @Nullable SuccessCallback<List<PlaceItem>> successCallback, @Nullable ErrorCallback errorCallback);

    /**
     * 逆地址编码 坐标转地址
     */
    public abstract void reverseGeocode(LatLng2 latLng, @Nullable SuccessCallback<String> successCallback, @Nullable ErrorCallback errorCallback);

    /**
     * 获取当前定位坐标
     */
    public abstract void getCurrentLocation(@Nullable SuccessCallback<LatLng2> successCallback, @Nullable ErrorCallback errorCallback);

    public abstract Picker createPicker(Context context);

    /**
     * The base returns true. A subclass that returns false makes getHelper fall back to
     * DEFAULT_TYPE.
     */
    public boolean isSupported() {
        return true;
    }

    /**
     * 地图 | 定位选点
     */
    public abstract static class Picker implements LifecycleObserver {
        /**
         * Receives map status changes from the picker. Leaving it null means nothing is notified.
         */
        @Nullable
        public MapStatusListener statusListener;
        @Nullable
        public MapCallback mapCallback;

        /**
         * Every lifecycle hook is an empty no-op, so a subclass overrides only the events it
         * needs. Once the picker is added as an observer to a Lifecycle, ON_ANY runs alongside
         * each specific event.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        public void any() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void create() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void destroy() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void start() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void resume() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void pause() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void stop() {
        }

        /** 回收地图对象 */
        @MainThread
        public abstract void recycle();

        public abstract void fitBounds(Rect bounds, OverlayCallback callback);

        public abstract LatLng2 getCenter();

        public abstract void setCenter(LatLng2 latLng);

        /**
         * @param animate 是否需要动画 (慢)
         *                若只传递坐标, 可使用 {@link #setCenter(LatLng2)}
         */
        public abstract void moveTo(LatLng2 latLng, boolean animate);

        /**
         * Must run on the main thread. The content text may be null.
         */
        @MainThread
        public abstract void addMarker(LatLng2 latLng, Bitmap bitmap, @Nullable String content);

        // 绑定地图到控件
        public abstract void attachTo(FrameLayout mapContainer, @Nullable ClickListener clickListener);

        // 设置快照view
        public abstract void setSnapshot(Bitmap bitmap, @Nullable String content);

        // 获取地图view
        public abstract View getView();

    }

    /* 附近检索结果实体*/
    public static class PlaceItem {
        public PlaceItem(
                String name,
                String address,
                LatLng2 location
        ) {
            this.name = name;
            this.address = address;
        }
        /**
         * Set from the constructor's name argument.
         */
        public String name;         //名字
        public String address;      //地址
    }

    public static class LatLng2 {
        public LatLng2(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double latitude; // 纬度
        public double longitude; // 经度

        @Override
        public String toString() {
            // For example, new LatLng2(1.5, 2.0) prints as LatLng{latitude=1.5, longitude=2.0}.
            return "LatLng{" +
                    "latitude=" + latitude +
                    ", longitude=" + longitude +
                    '}';
        }
    }

    public static class MapStatus2 {

        /**
         * Centre of the map when the status was taken. It is null until assigned, because the
         * class has no constructor that sets it.
         */
        public LatLng2 target; // 地图中心点坐标

        @Override
        public String toString() {
            return "MapStatus{" +
                    "target=" + target +
                    '}';
        }
    }

    /////////////////////////////   public interface  ////////////////////////////////////

    public interface MapCallback {
    }

    // 错误回调
    public interface ErrorCallback {
        /**
         * Receives the failure from a search, geocoding or location request. It is passed as
         * nullable, so a caller may supply none.
         */
        void onError(Throwable throwable);
    }

    public interface SuccessCallback<T> {
        /**
         * Receives the typed result: a list of places, an address string or a coordinate,
         * depending on the request.
         */
        void onSuccess(T data);
    }

    public interface OverlayCallback {
    }

    public interface ClickListener {
        void onClick();
    }

    public interface MapStatusListener {
        /**
         * Each status callback receives a MapStatus2 carrying the current map centre.
         */
        void onStatusChangeStart(MapStatus2 status);
        void onStatusChange(MapStatus2 status);
        void onStatusChangeFinish(MapStatus2 status);
    }
}
