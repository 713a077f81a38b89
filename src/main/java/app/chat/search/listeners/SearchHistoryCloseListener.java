/*
 * Finishes the chat-history search activity given at construction whenever the attached view is
 * clicked.
 */
package app.chat.search.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.search.SearchChatHistoryActivity;

public class SearchHistoryCloseListener implements View.OnClickListener {
    public final SearchChatHistoryActivity activity;

    public SearchHistoryCloseListener(SearchChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
