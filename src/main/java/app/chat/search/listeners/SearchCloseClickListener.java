/*
 * Closes the designated-content search screen when the attached view is clicked, by finishing the
 * activity passed in at construction.
 */
package app.chat.search.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.search.SearchDesignationContent;

final public class SearchCloseClickListener implements View.OnClickListener {
    public final SearchDesignationContent activity;

    public SearchCloseClickListener(SearchDesignationContent activity) {
        this.activity = activity;
    }

    @Override
    final public void onClick(View v) {
        activity.finish();
    }
}
