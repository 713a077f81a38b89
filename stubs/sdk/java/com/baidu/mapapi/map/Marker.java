package com.baidu.mapapi.map;

import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: a marker on the map, drawn by the {@link MapView} as an image
 * whose bottom centre sits on the position.
 */
public class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    String title;
    ImageView view;

    Marker(LatLng position, BitmapDescriptor icon, String title) {
        this.position = position;
        this.icon = icon;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
