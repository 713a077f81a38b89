package app.im.client.core.ui.map;

import java.util.List;

import org.prirenia.iimm.chat.map.MapHelper;
import org.prirenia.iimm.chat.ui.map.MapPickerActivity;

/**
 * The places around the picked point: the nearest one names it. With none, the point is shown
 * by its coordinates.
 */
public class SearchSuccessCallback implements MapHelper.SuccessCallback<List<MapHelper.PlaceItem>> {
    public final MapPickerActivity activity;

    public SearchSuccessCallback(MapPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<MapHelper.PlaceItem> places) {
        if (places.isEmpty()) {
            SearchErrorCallback.showPoint(activity, activity.currentPoint);
            return;
        }
        activity.titleView.setText(places.get(0).name);
        activity.addressView.setText(places.get(0).address);
        SearchErrorCallback.showInfo(activity);
    }
}
