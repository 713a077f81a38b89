package com.baidu.mapapi.map;

import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK: the map of a {@link MapView}. It keeps the map's status, its
 * markers and its info window, and tells the listeners of each status change. A status update
 * (animated or not) is applied at once and reports start, change and finish; a drag on the view
 * reports start, a change per move, and finish.
 */
public class BaiduMap {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;
    static final float DEFAULT_ZOOM = 12f;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    /** The SDK's default centre, in Beijing. */
    static final LatLng DEFAULT_TARGET = new LatLng(39.914935, 116.403119);

    final MapView view;
    MapStatus status = new MapStatus(DEFAULT_TARGET, DEFAULT_ZOOM);
    final List<Overlay> overlays = new ArrayList<>();
    InfoWindow infoWindow;
    /** left, top, right, bottom: the part of the view the map keeps its centre in */
    final int[] padding = new int[4];
    int mapType = MAP_TYPE_NORMAL;
    boolean loaded;
    OnMarkerClickListener markerClickListener;
    OnMapStatusChangeListener statusChangeListener;
    OnMapLoadedCallback loadedCallback;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        overlay.map = this;
        overlays.add(overlay);
        if (overlay instanceof Marker) {
            view.addMarkerView((Marker) overlay);
        }
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        if (overlay instanceof Marker && ((Marker) overlay).view != null) {
            view.removeView(((Marker) overlay).view);
            ((Marker) overlay).view = null;
        }
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : new ArrayList<>(overlays)) {
            overlay.remove();
        }
        hideInfoWindow();
    }

    /** Kept as given: the stand-in draws no tiles of either kind. */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus next = update.applyTo(status);
        notifyStart();
        moveTo(next);
        notifyFinish();
    }

    /** The stand-in does not animate: the status changes at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        view.layoutOverlays();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        view.addView(window.view);
        view.layoutOverlays();
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** The callback runs once the view is on screen; at once (posted) if it already is. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded && callback != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    void onLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }

    void onMarkerClick(Marker marker) {
        if (markerClickListener != null) {
            markerClickListener.onMarkerClick(marker);
        }
    }

    void notifyStart() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
        }
    }

    void moveTo(MapStatus next) {
        status = next;
        view.layoutOverlays();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
        }
    }

    void notifyFinish() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    /** Pixels per degree at the current zoom: the world is 256 dp wide at zoom 0. */
    float scale() {
        return (float) (256 * Math.pow(2, status.zoom) / 360) * view.getResources().getDisplayMetrics().density;
    }

    /** Where a point falls on the view (a plain equirectangular projection). */
    PointF toScreenPoint(LatLng point) {
        float centerX = (view.getWidth() + padding[0] - padding[2]) / 2f;
        float centerY = (view.getHeight() + padding[1] - padding[3]) / 2f;
        float scale = scale();
        return new PointF(centerX + (float) (point.longitude - status.target.longitude) * scale,
                centerY - (float) (point.latitude - status.target.latitude) * scale);
    }

    /** Moves the centre against a drag of the view by dx, dy pixels. */
    void panBy(float dx, float dy) {
        float scale = scale();
        double latitude = Math.max(-85, Math.min(85, status.target.latitude + dy / scale));
        double longitude = status.target.longitude - dx / scale;
        longitude = ((longitude + 540) % 360) - 180;
        moveTo(new MapStatus.Builder(status).target(new LatLng(latitude, longitude)).build());
    }
}
