/*
 * Places markers and the info window over a plain view with a flat projection; a one-finger drag
 * only pans, with none of the SDK view's pinch zoom, rotation or tilt gestures.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's map view. It draws no tiles: a plain background with the
 * markers and the info window of its {@link BaiduMap} placed over it by their coordinates. A
 * drag pans the map; a tap on a marker goes to the map's marker listener.
 */
public class MapView extends FrameLayout {
    final BaiduMap map;
    float lastX;
    float lastY;
    boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    /** As inflated from a layout. */
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFEAE6DC);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty here, whereas the SDK's view ties its map's lifecycle to these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Here this only clears the overlays; the SDK also releases the map's rendering resources.
     */
    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                map.onLoaded();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutOverlays();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = true;
                    map.notifyStart();
                }
                map.panBy(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.notifyFinish();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    void addMarkerView(final Marker marker) {
        ImageView view = new ImageView(getContext());
        view.setImageBitmap(marker.icon.getBitmap());
        view.setContentDescription(marker.title);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.onMarkerClick(marker);
            }
        });
        marker.view = view;
        addView(view);
        place(view, marker.position.latitude, marker.position.longitude, 0);
    }

    /** Puts each marker's and the info window's bottom centre on its point. */
    void layoutOverlays() {
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).view != null) {
                Marker marker = (Marker) overlay;
                place(marker.view, marker.position.latitude, marker.position.longitude, 0);
            }
        }
        if (map.infoWindow != null) {
            InfoWindow window = map.infoWindow;
            place(window.view, window.position.latitude, window.position.longitude, window.yOffset);
        }
    }

    void place(View view, double latitude, double longitude, int yOffset) {
        if (view.getMeasuredWidth() == 0) {
            view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }
        PointF point = map.toScreenPoint(new LatLng(latitude, longitude));
        view.setTranslationX(point.x - view.getMeasuredWidth() / 2f);
        view.setTranslationY(point.y - view.getMeasuredHeight() - yOffset);
    }
}
