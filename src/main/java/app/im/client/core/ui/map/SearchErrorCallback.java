package app.im.client.core.ui.map;

import java.util.Locale;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.map.MapHelper;
import org.prirenia.iimm.chat.ui.map.MapPickerActivity;

/**
 * No place found for the point: it is shown by its coordinates.
 */
public class SearchErrorCallback implements MapHelper.ErrorCallback {
    public final MapPickerActivity activity;
    public final MapHelper.LatLng2 point;

    public SearchErrorCallback(MapPickerActivity activity, MapHelper.LatLng2 point) {
        this.activity = activity;
        this.point = point;
    }

    @Override
    public void onError(Throwable throwable) {
        showPoint(activity, point);
    }

    public static void showPoint(MapPickerActivity activity, MapHelper.LatLng2 point) {
        activity.titleView.setText(R.string.map_current_position);
        activity.addressView.setText(String.format(Locale.CHINA, "%.6f, %.6f", point.latitude, point.longitude));
        showInfo(activity);
    }

    /** Slides the info panel in, once the map is ready (its animation is made then). */
    public static void showInfo(MapPickerActivity activity) {
        activity.isInfoShown = true;
        if (activity.showAnimation != null) {
            activity.infoLayout.startAnimation(activity.showAnimation);
        }
    }
}
