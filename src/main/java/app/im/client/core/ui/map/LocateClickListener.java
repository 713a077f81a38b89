/*
 * On click, animates the picker's map back to selectedPoint.
 */
package app.im.client.core.ui.map;

import android.view.View;

import org.prirenia.iimm.chat.ui.map.MapPickerActivity;

/**
 * 定位: moves the map back to the located position.
 */
public class LocateClickListener implements View.OnClickListener {
    public final MapPickerActivity activity;

    public LocateClickListener(MapPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Either value may still be null; in that case the click does nothing.
        if (activity.picker != null && activity.selectedPoint != null) {
            activity.picker.moveTo(activity.selectedPoint, true);
        }
    }
}
