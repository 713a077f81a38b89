/*
 * In action 1, a tap on a row selects that single video at once, without the tick-and-confirm
 * path.
 */
package app.chat.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import java.util.Collections;

import org.prirenia.iimm.chat.ui.me.LocalVideoActivity;

public class LocalVideoItemClickListener implements AdapterView.OnItemClickListener {
    public final LocalVideoActivity activity;

    public LocalVideoItemClickListener(LocalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.action == 1) {
            // The list index is position minus one, so position 1 maps to activity.videos.get(0).
            activity.onVideosSelected(Collections.singletonList(activity.videos.get(position - 1)));
        }
    }
}
