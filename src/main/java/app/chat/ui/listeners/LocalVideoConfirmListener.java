/*
 * Confirms a multi-video pick: when the activity is in action 1, it gathers every ticked entry
 * from activity.videos, in list order, and passes them to onVideosSelected.
 */
package app.chat.ui.listeners;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.DebouncedClickListener;
import org.prirenia.iimm.chat.bean.VideoFile;
import org.prirenia.iimm.chat.ui.me.LocalVideoActivity;

public class LocalVideoConfirmListener extends DebouncedClickListener {
    public final LocalVideoActivity activity;

    public LocalVideoConfirmListener(LocalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        if (activity.action == 1) {
            // With nothing ticked, an empty list is still passed on; for other action values the
            // click does nothing.
            List<VideoFile> list = new ArrayList<>();
            for (LocalVideoActivity.SelectableVideo i : activity.videos) {
                if (i.selected) {
                    list.add(i);
                }
            }
            activity.onVideosSelected(list);
        }
    }
}
