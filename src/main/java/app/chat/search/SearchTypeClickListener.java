/*
 * Opens the single-type search screen for one result category, passing the current keyword, the
 * history key and the adapter's class name.
 */
package app.chat.search;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.search.SearchAllActivity;
import org.prirenia.iimm.chat.search.SearchSingleTypeActivity;

public final class SearchTypeClickListener implements View.OnClickListener {
    public final SearchAllActivity activity;
    public final BaseSearchAdapter adapter;
    @Override
    public final void onClick(View view) {
        String key = activity.searchInput.getText().toString();
        String historyKey = activity.historyKey;
        Intent intent = new Intent(activity, SearchSingleTypeActivity.class);
        // The adapter travels as its fully qualified class name, for example
        // app.chat.search.FriendSearchAdapter, since only the name, not the instance, goes into
        // the Intent.
        intent.putExtra("adapterName", adapter.getClass().getName());
        intent.putExtra("searchKey", key);
        intent.putExtra("historyKey", historyKey);
        activity.startActivity(intent);
    }

    public SearchTypeClickListener(final SearchAllActivity activity, final BaseSearchAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }
}
