package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK: something drawn on a {@link BaiduMap}.
 */
public abstract class Overlay {
    BaiduMap map;

    /** Takes the overlay off its map. */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
