/*
 * Records the current search text at the front of the single-type screen's history when a result
 * is clicked. It saves through SearchAllActivity's static saveHistory with this screen's history
 * key.
 */
package app.chat.search;

import org.prirenia.iimm.chat.search.SearchAllActivity;
import org.prirenia.iimm.chat.search.SearchSingleTypeActivity;

public final class SearchSingleHistoryListener implements BaseSearchAdapter.ClickCallback {
    public final SearchSingleTypeActivity activity;

    @Override
    public final void onClick() {
        activity.history.add(0, activity.searchInput.getText().toString());
        SearchAllActivity.saveHistory(activity, activity.historyKey, activity.history);
    }

    public SearchSingleHistoryListener(SearchSingleTypeActivity activity) {
        this.activity = activity;
    }
}
