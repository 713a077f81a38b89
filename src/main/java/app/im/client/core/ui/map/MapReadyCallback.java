package app.im.client.core.ui.map;

import android.graphics.BitmapFactory;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.map.MapHelper;
import org.prirenia.iimm.chat.ui.map.MapActivity;

/**
 * Once the map is ready: centres it on the shown location and marks it, titled with the address.
 */
public class MapReadyCallback implements MapHelper.ClickListener {
    public final MapActivity activity;
    public final MapHelper.LatLng2 latLng;

    public MapReadyCallback(MapActivity activity, MapHelper.LatLng2 latLng) {
        this.activity = activity;
        this.latLng = latLng;
    }

    @Override
    public void onClick() {
        activity.picker.setCenter(latLng);
        activity.picker.addMarker(latLng, BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_pin), activity.address);
    }
}
