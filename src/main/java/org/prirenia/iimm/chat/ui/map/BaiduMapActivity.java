/*
 * Displays a single marker on a Baidu map at the latitude and longitude passed in the intent. The
 * marker is titled with the userName extra, and the camera animates to it. Tapping the marker
 * toggles an info window that shows the marker title; the infoWindow field tracks whether one is
 * open. The activity's resume, pause and destroy calls are forwarded to the map view.
 */
package org.prirenia.iimm.chat.ui.map;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import org.prirenia.iimm.chat.R;

public class BaiduMapActivity extends FragmentActivity {
    public InfoWindow infoWindow = null;
    public MapView mapView;
    public double latitude;
    public double longitude;
    public String userName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDKInitializer runs before setContentView, ahead of the MapView being created from the
        // layout.
        SDKInitializer.initialize(this);
        setContentView(R.layout.activity_baidu_map);
        if (getIntent() != null) {
            // Missing extras default to 0.0, so the marker then sits at latitude 0, longitude 0.
            latitude = getIntent().getDoubleExtra("latitude", 0.0);
            longitude = getIntent().getDoubleExtra("longitude", 0.0);
            userName = getIntent().getStringExtra("userName");
            getIntent().getStringExtra("address");
        }
        String.valueOf(latitude);
        String.valueOf(longitude);
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaiduMapActivity.this.finish();
            }
        });

        mapView = findViewById(R.id.bmap_view);
        mapView.getMap().setMapType(1);
        LatLng point = new LatLng(latitude, longitude);
        final BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker);
        // The marker title carries userName, which the click listener later reads back with
        // getTitle; a null userName gives a null title.
        OverlayOptions overlayOptions = new MarkerOptions().position(point).icon(markerIcon).title(userName);
        mapView.getMap().addOverlay(overlayOptions);
        BaiduMap bMap = mapView.getMap();
        // Zoom is three levels below the map's maximum; for a maximum of 21 the camera animates to
        // 21 - 3 = 18.
        float maxZoomLevel = bMap.getMaxZoomLevel() - 3.0F;
        MapStatus mapStatus = new MapStatus.Builder()
                .zoom(maxZoomLevel)
                .target(point)
                .build();
        MapStatusUpdate mapStatusUpdate =
                MapStatusUpdateFactory.newMapStatus(mapStatus);
        mapView.getMap().animateMapStatus(mapStatusUpdate);
        mapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                String sx = marker.getTitle();
                // A null infoWindow means none is open. The first tap builds and shows one, the
                // next tap hides it and resets the field, and taps keep alternating like this.
                if (infoWindow == null) {
                    Button button = new Button(BaiduMapActivity.this);
                    button.setBackgroundResource(R.drawable.map_info_bg);
                    button.setText(sx);
                    // The third argument is the InfoWindow's y offset from the marker position.
                    infoWindow = new InfoWindow(button, marker.getPosition(), -47);
                    mapView.getMap().showInfoWindow(infoWindow);
                } else {
                    infoWindow = null;
                    mapView.getMap().hideInfoWindow();
                }
                // Returning false tells the map the click was not consumed.
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mapView is assigned in onCreate; the MapView is destroyed after the activity's own
        // onDestroy has run.
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }
}
