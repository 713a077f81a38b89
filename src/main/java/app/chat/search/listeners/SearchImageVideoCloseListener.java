/*
 * Finishes the image-and-video search activity given at construction whenever the attached view is
 * clicked.
 */
package app.chat.search.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.search.SearchImageVideoContent;

final public class SearchImageVideoCloseListener implements View.OnClickListener {
    public final SearchImageVideoContent activity;

    public SearchImageVideoCloseListener(SearchImageVideoContent activity) {
        this.activity = activity;
    }

    @Override
    final public void onClick(View v) {
        activity.finish();
    }
}
