/*
 * Records the current search text at the front of the history list when a search result is
 * clicked. It saves the list under the activity's history key and rebuilds the history adapter's
 * items from it.
 */
package app.chat.search;

import org.prirenia.iimm.chat.search.SearchAllActivity;

public final class HistoryAddListener implements BaseSearchAdapter.ClickCallback {
    public final SearchAllActivity activity;

    @Override
    public final void onClick() {
        activity.history.add(0, activity.searchInput.getText().toString());
        SearchAllActivity.saveHistory(activity, activity.historyKey, activity.history);
        StringListAdapter adapter = activity.adapter;
        adapter.items = StringListAdapter.toItems(activity.history);
        adapter.notifyDataSetChanged();
    }

    public HistoryAddListener(SearchAllActivity activity) {
        this.activity = activity;
    }
}
