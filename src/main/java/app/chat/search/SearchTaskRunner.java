/*
 * Runs an adapter's keyword query inside an AsyncRunner task and hands the results to a
 * SearchResultApplier through the task's weak target.
 */
package app.chat.search;

import java.util.List;

import app.util.AsyncRunner;

public final class SearchTaskRunner implements AsyncRunner.ResultCallback {
    public final BaseSearchAdapter adapter;
    public final String keyword;

    public SearchTaskRunner(final BaseSearchAdapter adapter, final String keyword) {
        this.adapter = adapter;
        this.keyword = keyword;
    }

    @Override
    public final void apply(final Object result) throws Exception {
        AsyncRunner.WeakTarget context = (AsyncRunner.WeakTarget) result;
        List items = adapter.queryItems(keyword);
        int size = items.size();
        context.applyNow(new SearchResultApplier(adapter, items, size));
    }
}
