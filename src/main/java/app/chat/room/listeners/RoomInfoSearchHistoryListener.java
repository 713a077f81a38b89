package app.chat.room.listeners;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;
import org.prirenia.iimm.chat.ui.message.search.SearchChatHistoryActivity;

import app.chat.ui.DebouncedClickListener;

public class RoomInfoSearchHistoryListener extends DebouncedClickListener {
    public final RoomInfoActivity activity;

    public RoomInfoSearchHistoryListener(RoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        Intent intent = new Intent(activity,
                SearchChatHistoryActivity.class);
        // isSearchSingle is false because this opens from the room info screen. The search is
        // keyed by the activity's userId.
        intent.putExtra("isSearchSingle", false);
        intent.putExtra("userId", activity.roomJid);
        activity.startActivity(intent);
    }
}
