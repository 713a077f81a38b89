/*
 * Once location permission is granted, this listener gets the current position from MapHelper and
 * passes it on to reverse geocoding. AreaSearchCallback handles a geocoding success and
 * AreaErrorCallback handles a failure. Each of the two gets its own AreaHolder pointing back at
 * this listener, and reaches the activity through it. A failed location fetch sets locationState
 * to 1 directly, and a denied permission does nothing.
 */
package app.web.handlers;

import java.util.List;

import org.prirenia.iimm.chat.map.MapHelper;
import org.prirenia.iimm.chat.ui.tool.SelectAreaActivity;

import app.util.PublishHelpers;

public class AreaPermissionListener implements PublishHelpers.PermissionCallback2 {
    public final SelectAreaActivity activity;

    public AreaPermissionListener(SelectAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
    }

    @Override
    public void onSuccess() {
        MapHelper.getInstance().getCurrentLocation(new MapHelper.SuccessCallback() {
            @Override
            public void onSuccess(Object object) {
                // The success object is cast to LatLng2, so any other type from getCurrentLocation
                // ends in a ClassCastException.
                MapHelper.LatLng2 latLng = (MapHelper.LatLng2) object;
                MapHelper.getInstance().reverseGeocode(latLng, new AreaSearchCallback(new AreaHolder().setOuter(AreaPermissionListener.this)), new AreaErrorCallback(new AreaHolder().setOuter(AreaPermissionListener.this)));
            }
        }, new MapHelper.ErrorCallback() {
            @Override
            public void onError(Throwable e) {
                activity.locationState = 1;
            }
        });
    }

    public static class AreaHolder {
        AreaPermissionListener outer;

        public AreaHolder setOuter(AreaPermissionListener outer) {
            this.outer = outer;
            return this;
        }
    }
}
