package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: a change of the map's status; unset parts keep their value.
 */
public class MapStatusUpdate {
    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus status) {
        MapStatus.Builder builder = new MapStatus.Builder(status);
        if (target != null) {
            builder.target(target);
        }
        if (zoom != null) {
            builder.zoom(Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, zoom)));
        }
        return builder.build();
    }
}
