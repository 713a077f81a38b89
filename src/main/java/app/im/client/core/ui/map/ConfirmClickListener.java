/*
 * Ends the picker with RESULT_OK and an intent that carries the current point's coordinates and
 * the address exactly as the address view shows it.
 */
package app.im.client.core.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.map.MapPickerActivity;

/**
 * 发送: returns the picked point and its address to the caller (extras latitude, longitude,
 * address).
 */
public class ConfirmClickListener implements View.OnClickListener {
    public final MapPickerActivity activity;

    public ConfirmClickListener(MapPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If no point has been picked yet, the click is ignored and the picker stays open.
        if (activity.currentPoint == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("latitude", activity.currentPoint.latitude);
        data.putExtra("longitude", activity.currentPoint.longitude);
        // This may be the coordinate text that SearchErrorCallback writes when no place was found.
        data.putExtra("address", activity.addressView.getText().toString());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
