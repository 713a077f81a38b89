/*
 * Applies a loaded blacklist to BlackActivity. It closes the progress dialog, gives the side bar
 * its map of initials, and replaces both the activity's sortedList and the adapter's data with the
 * same sorted list before redrawing. It also toggles the black_empty view, keyed on the unsorted
 * blacklist rather than the sorted list.
 */
package app.contacts.listener;

import android.view.View;

import app.chat.media.ProgressDialogs;
import app.util.AsyncRunner;

import java.util.List;
import java.util.Map;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.contacts.BlackActivity;

public final class BlacklistUpdater implements AsyncRunner.ResultCallback {
    public final BlackActivity activity;
    /**
     * Initials present in the list, as filled by ChatUtils.sortByInitial; the side bar receives it
     * as its exist map.
     */
    public final Map existMap;
    public final List contacts;
    public final List blacklist;

    public BlacklistUpdater(BlackActivity activity, Map existMap, List contacts, List blacklist) {
        this.activity = activity;
        this.existMap = existMap;
        this.contacts = contacts;
        this.blacklist = blacklist;
    }

    @Override
    public final void apply(Object wrapper) {
        ProgressDialogs.dismiss();
        activity.sideBar.setExistMap(existMap);
        activity.sortedList = contacts;
        BlackActivity.BlackAdapter adapter = activity.adapter;
        // The activity and the adapter now share one list object, so a change made through either
        // is seen by both.
        adapter.data = contacts;
        adapter.notifyDataSetChanged();
        // The empty-state view is shown only while the blacklist is empty
        if (blacklist.size() == 0) {
            activity.findViewById(R.id.black_empty).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.black_empty).setVisibility(View.GONE);
        }
    }
}
