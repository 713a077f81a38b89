/*
 * Copies a history entry's text into the search box when the entry is clicked.
 */
package app.chat.search;

import android.view.View;

public final class HistorySetTextListener implements View.OnClickListener {
    public final StringListAdapter adapter;

    public final StringListAdapter.StringItem item;

    public HistorySetTextListener(StringListAdapter adapter, StringListAdapter.StringItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        StringListAdapter.StringItem item = this.item;
        StringListAdapter.ItemActionListener listener = adapter.listener;
        // Only acts when the adapter has a listener, which must be a SearchAllCallback so that its
        // activity's search input can be reached.
        if (listener != null) {
            ((SearchAllCallback) listener).activity.searchInput.setText(item.text);
        }
    }
}
