/*
 * Opens the image-and-video search screen for the conversation whose user id the history screen
 * holds. It sends search_type 0, where the videos listener sends 1 to the same screen.
 */
package app.chat.search.listeners;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.message.search.SearchChatHistoryActivity;
import org.prirenia.iimm.chat.ui.message.search.SearchImageVideoContent;

final public class SearchImagesClickListener implements View.OnClickListener {
    public final SearchChatHistoryActivity activity;

    public SearchImagesClickListener(SearchChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void onClick(View v) {
        final Intent intent = new Intent(activity, SearchImageVideoContent.class);
        intent.putExtra("search_type", 0);
        intent.putExtra("search_objectId", activity.userId);
        activity.startActivity(intent);
    }
}
