/*
 * Opens the room search results screen when the view is tapped. The current search box text is
 * passed as the roomName extra, exactly as typed.
 */
package app.ui.groupchat.select;

import android.view.View;

import app.util.text.TextHelper;
import org.prirenia.iimm.chat.ui.groupchat.RoomSearchActivity;
import org.prirenia.iimm.chat.ui.groupchat.RoomSearchResultActivity;

public final class SearchClickListener implements View.OnClickListener {
    public final RoomSearchActivity activity;

    public SearchClickListener(RoomSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TextHelper.startActivityWithExtra(activity.context, RoomSearchResultActivity.class, "roomName",
                activity.searchEditText.getText().toString());
    }
}
