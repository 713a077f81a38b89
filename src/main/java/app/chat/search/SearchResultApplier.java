/*
 * Publishes a finished search to its adapter: it replaces the items, redraws the list and updates
 * the empty state with the count captured earlier.
 */
package app.chat.search;

import java.util.List;

import app.util.AsyncRunner;

public final class SearchResultApplier implements AsyncRunner.ResultCallback {
    public final BaseSearchAdapter adapter;
    public final List items;
    public final int emptyCount;

    public SearchResultApplier(final BaseSearchAdapter adapter, final List items, final int emptyCount) {
        this.adapter = adapter;
        this.items = items;
        this.emptyCount = emptyCount;
    }

    @Override
    public final void apply(final Object result) {
        this.adapter.items = this.items;
        this.adapter.notifyDataSetChanged();
        this.adapter.updateEmptyState(this.emptyCount);
    }
}
