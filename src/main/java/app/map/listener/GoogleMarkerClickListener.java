/*
 * The Google Maps counterpart of the Baidu marker handler. On a marker tap it selects the pager
 * page of the user whose id equals the marker title and shows the pager if it was hidden. The
 * fragment is reached through the picker's map callback, which must be a NearbyMapPickerListener.
 */
package app.map.listener;

import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import app.nearby.NearbyMapFragment;
import app.nearby.NearbyMapPickerListener;

import org.prirenia.iimm.chat.map.GoogleMapHelper;
import org.prirenia.iimm.chat.map.MapHelper;

public final class GoogleMarkerClickListener implements GoogleMap.OnMarkerClickListener {
    public final GoogleMapHelper.GoogleMapPicker picker;
    @Override
    public final boolean onMarkerClick(Marker marker) {
        MapHelper.Picker picker = this.picker;
        // Without a map callback nothing changes, but the tap is still consumed.
        if (picker.mapCallback != null) {
            double latitude = marker.getPosition().latitude;
            double longitude = marker.getPosition().longitude;
            String title = marker.getTitle();
            NearbyMapFragment fragment = ((NearbyMapPickerListener) picker.mapCallback).owner;
            // The marker title holds the user id; select the matching page
            int position;
            if (!TextUtils.isEmpty(title)) {
                position = 0;
                // There is no break, so the last user with a matching id wins; no match leaves
                // position 0. Example: ids [a, b, c] and title c select page 2.
                for (int i = 0; i < fragment.visibleUsers.size(); i++) {
                    if (fragment.visibleUsers.get(i).getUserId().equals(title)) {
                        position = i;
                    }
                }
            } else {
                position = 0;
            }
            fragment.viewPager.setCurrentItem(position);
            // Showing the pager also hides the locate button; an already visible pager is left
            // unchanged.
            if (fragment.viewPager.getVisibility() == View.GONE) {
                fragment.viewPager.setVisibility(View.VISIBLE);
                fragment.locateButton.setVisibility(View.GONE);
            }
        }
        // Returning true consumes the tap, so the map skips its default behavior of centering the
        // camera and opening the marker's info window.
        return true;
    }

    public GoogleMarkerClickListener(GoogleMapHelper.GoogleMapPicker picker) {
        this.picker = picker;
    }
}
