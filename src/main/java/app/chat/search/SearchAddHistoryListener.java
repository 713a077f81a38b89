/*
 * Starts the user-list search with the typed keyword, then records that keyword at the front of
 * the search history and saves it.
 */
package app.chat.search;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.search.SearchAllActivity;
import org.prirenia.iimm.chat.ui.nearby.UserListGatherActivity;

public final class SearchAddHistoryListener implements View.OnClickListener {
    public final SearchAllActivity activity;

    public SearchAddHistoryListener(SearchAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String key = activity.searchInput.getText().toString();
        Intent intent = new Intent(activity, UserListGatherActivity.class);
        intent.putExtra("key_word", key);
        activity.startActivity(intent);
        // Only the saved history changes here; the history adapter on this screen is not rebuilt,
        // so its list is not refreshed by this click.
        activity.history.add(0, activity.searchInput.getText().toString());
        SearchAllActivity.saveHistory(activity, activity.historyKey, activity.history);
    }
}
