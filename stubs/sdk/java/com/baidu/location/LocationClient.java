package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client. It asks Android's LocationManager for the newest
 * last-known fix of its providers and reports it to the listeners on the main thread: once per
 * start, and again every scan span (1000 ms or more) until stopped. Coordinates are not converted
 * to Baidu's coordinate systems. With the option's isNeedAddress, the address parts come from the
 * stand-in's known places (see Places).
 */
public class LocationClient {
    static boolean agreePrivacy;

    public final Context context;
    public final List<BDLocationListener> listeners = new ArrayList<>();
    public LocationClientOption option = new LocationClientOption();
    public boolean started;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            locate();
        }
    };

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public LocationClient(Context context) {
        // As in the SDK, a client can only be built after the user agreed to the privacy terms.
        if (!agreePrivacy) {
            throw new IllegalStateException("privacy agreement not accepted");
        }
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locateTask);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    void locate() {
        if (!started) {
            return;
        }
        BDLocation result = new BDLocation();
        Location best = lastKnownLocation();
        if (best != null) {
            result.locType = LocationManager.GPS_PROVIDER.equals(best.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
            result.latitude = best.getLatitude();
            result.longitude = best.getLongitude();
            if (option.isNeedAddress) {
                describe(result);
            }
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(result);
        }
        // A listener may have stopped the client; otherwise the next fix follows after the span.
        if (started && option.getScanSpan() >= 1000) {
            handler.postDelayed(locateTask, option.getScanSpan());
        }
    }

    /** The address parts, as the SDK's server would give them: from the stand-in's places. */
    static void describe(BDLocation result) {
        LatLng point = new LatLng(result.latitude, result.longitude);
        List<PoiInfo> around = Places.near(point, Places.CITY_RANGE);
        if (around.isEmpty()) {
            return;
        }
        PoiInfo nearest = around.get(0);
        result.addrStr = Places.addressOf(point, 1000);
        result.province = nearest.province;
        result.city = nearest.city;
        result.district = nearest.area;
        result.locationDescribe = "在" + nearest.name + "附近";
    }

    Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                continue;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
