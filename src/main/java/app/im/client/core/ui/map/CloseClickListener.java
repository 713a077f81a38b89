/*
 * Closes the location screen by finishing the MapActivity that owns the button. Nothing is saved
 * or returned.
 */
package app.im.client.core.ui.map;

import android.view.View;

import org.prirenia.iimm.chat.ui.map.MapActivity;

/**
 * 关闭位置页面
 */
public class CloseClickListener implements View.OnClickListener {
    public final MapActivity activity;

    public CloseClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
