/*
 * ItemActionListener implementation with no methods that only keeps a reference to its
 * SearchAllActivity.
 */
package app.chat.search;

import org.prirenia.iimm.chat.search.SearchAllActivity;

public class SearchAllCallback implements StringListAdapter.ItemActionListener {
    public final SearchAllActivity activity;

    public SearchAllCallback(SearchAllActivity activity) {
        this.activity = activity;
    }

}
