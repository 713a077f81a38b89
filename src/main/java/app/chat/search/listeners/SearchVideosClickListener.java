/*
 * Opens the image-and-video search screen for the conversation whose user id the history screen
 * holds. It sends search_type 1, where the images listener sends 0 to the same screen.
 */
package app.chat.search.listeners;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.message.search.SearchChatHistoryActivity;
import org.prirenia.iimm.chat.ui.message.search.SearchImageVideoContent;

final public class SearchVideosClickListener implements View.OnClickListener {
    public final SearchChatHistoryActivity activity;

    public SearchVideosClickListener(SearchChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void onClick(View v) {
        final Intent intent = new Intent(activity, SearchImageVideoContent.class);
        intent.putExtra("search_type", 1);
        intent.putExtra("search_objectId", activity.userId);
        activity.startActivity(intent);
    }
}
