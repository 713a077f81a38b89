package app.contacts.listener;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.contacts.RoomActivity;
import org.prirenia.iimm.chat.ui.groupchat.RoomSearchActivity;

/**
 * Opens room search from the room list. The search screen gets no extras.
 */
public final class RoomSearchClick implements View.OnClickListener {
    public final RoomActivity activity;

    public RoomSearchClick(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, RoomSearchActivity.class));
    }
}
