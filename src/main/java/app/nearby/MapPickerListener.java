package app.nearby;

import android.view.View;

import org.prirenia.iimm.chat.map.MapHelper;

/**
 * Each finished pan or zoom re-queries around the new center.
 */
public class MapPickerListener implements MapHelper.MapStatusListener {
    public final NearbyMapFragment fragment;

    public MapPickerListener(NearbyMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatusChangeFinish(MapHelper.MapStatus2 mapStatus) {
        // 0 and 8 are View.VISIBLE and View.GONE: the pager is hidden and the locate button shown
        // once the map has moved.
        if (this.fragment.viewPager.getVisibility() == View.VISIBLE) {
            this.fragment.viewPager.setVisibility(View.GONE);
            this.fragment.locateButton.setVisibility(View.VISIBLE);
        }

        MapHelper.LatLng2 target = mapStatus.target;
        this.fragment.pickedLocation = target;
        this.fragment.loadNearbyUsers(this.fragment.sexFilter);
    }

    @Override
    public void onStatusChangeStart(MapHelper.MapStatus2 mapStatus) {
    }

    @Override
    public void onStatusChange(MapHelper.MapStatus2 mapStatus) {
    }
}
