/*
 * Empties the search history, saves the empty list under the activity's history key, and rebuilds
 * the history adapter so the list clears on screen.
 */
package app.chat.search;

import android.view.View;

import org.prirenia.iimm.chat.search.SearchAllActivity;

public final class SearchClearListener implements View.OnClickListener {
    public final SearchAllActivity activity;

    @Override
    public final void onClick(View view) {
        activity.history.clear();
        SearchAllActivity.saveHistory(activity, activity.historyKey, activity.history);
        StringListAdapter adapter = activity.adapter;
        adapter.items = StringListAdapter.toItems(activity.history);
        adapter.notifyDataSetChanged();
    }

    public SearchClearListener(SearchAllActivity activity) {
        this.activity = activity;
    }
}
