/*
 * Runs when the map helper invokes this listener's onClick and asks the helper for the device
 * location. On success the picker is centred and moved to that point. On failure the picker's
 * existing centre is used instead. Either way the chosen point becomes both currentLocation and
 * pickedLocation, and the first nearby-user query runs with the fragment's current sexFilter.
 */
package app.nearby;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.map.MapHelper;

public class MapInitCallback implements MapHelper.ClickListener {
    public final NearbyMapFragment fragment;

    public MapInitCallback(NearbyMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {

            this.fragment.mapHelper.getCurrentLocation(new MapHelper.SuccessCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The helper delivers an untyped result, and it is cast straight to LatLng2,
                    // so a result of any other type would throw ClassCastException here.
                    MapHelper.LatLng2 location = (MapHelper.LatLng2) result;
                    MapInitCallback.this.fragment.picker.setCenter(location);
                    // Both fields start at the same point: currentLocation is what the navigation
                    // buttons route to, and pickedLocation is what loadNearbyUsers queries around.
                    MapInitCallback.this.fragment.currentLocation = location;
                    MapInitCallback.this.fragment.pickedLocation = location;
                    MapInitCallback.this.fragment.picker.moveTo(location, false);
                    MapInitCallback.this.fragment.loadNearbyUsers(MapInitCallback.this.fragment.sexFilter);
                }
            }, new MapHelper.ErrorCallback() {
                @Override
                public void onError(Throwable e) {
                    // Returns early if the fragment is detached, which stops this callback
                    // before it touches picker or toasts.
                    if (MapInitCallback.this.fragment.getContext() == null) {
                        return;
                    }
                    ToastUtils.showShortToast(MapInitCallback.this.fragment.getString(R.string.failed_get_current_location) + e.getMessage());
                    // When locating fails, the point the picker already shows stands in for the
                    // device fix, so a query still runs.
                    MapInitCallback.this.fragment.currentLocation = MapInitCallback.this.fragment.picker.getCenter();
                    MapInitCallback.this.fragment.pickedLocation = MapInitCallback.this.fragment.currentLocation;
                    MapInitCallback.this.fragment.picker.moveTo(MapInitCallback.this.fragment.currentLocation, false);
                    MapInitCallback.this.fragment.loadNearbyUsers(MapInitCallback.this.fragment.sexFilter);
                }


            });
        }

}
