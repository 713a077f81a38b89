/*
 * Finishes the picker on click. Since no result is set here, the caller receives the default
 * cancelled result.
 */
package app.im.client.core.ui.map;

import android.view.View;

import org.prirenia.iimm.chat.ui.map.MapPickerActivity;

/**
 * 返回: leaves the picker without a result.
 */
public class BackClickListener implements View.OnClickListener {
    public final MapPickerActivity activity;

    public BackClickListener(MapPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
