/*
 * Removes one history entry when its delete control is clicked, saves the shortened list and
 * refreshes the history adapter.
 */
package app.chat.search;

import android.view.View;

import org.prirenia.iimm.chat.search.SearchAllActivity;

public final class HistoryRemoveListener implements View.OnClickListener {
    public final StringListAdapter adapter;

    public final StringListAdapter.StringItem item;

    public HistoryRemoveListener(StringListAdapter adapter, StringListAdapter.StringItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        StringListAdapter.StringItem item = this.item;
        StringListAdapter.ItemActionListener listener = adapter.listener;
        // Does nothing without a listener; otherwise the listener must be a SearchAllCallback,
        // whose activity owns the history list, or the cast throws.
        if (listener != null) {
            SearchAllCallback callback = (SearchAllCallback) listener;
            // List.remove(Object) drops only the first entry equal to the text, so a keyword
            // stored twice leaves one copy.
            callback.activity.history.remove(item.text);
            SearchAllActivity activity = callback.activity;
            SearchAllActivity.saveHistory(activity.context, activity.historyKey, activity.history);
            SearchAllActivity historyActivity = callback.activity;
            StringListAdapter historyAdapter = historyActivity.adapter;
            historyAdapter.items = StringListAdapter.toItems(historyActivity.history);
            historyAdapter.notifyDataSetChanged();
        }
    }
}
