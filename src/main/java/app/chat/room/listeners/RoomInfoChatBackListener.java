/*
 * Opens SetChatBackActivity for the room shown in RoomInfoActivity, passing the room jid under the
 * "userId" extra. Clicks arrive through onSafeClick, which DebouncedClickListener calls.
 */
package app.chat.room.listeners;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;
import org.prirenia.iimm.chat.ui.message.single.SetChatBackActivity;

import app.chat.ui.DebouncedClickListener;

public class RoomInfoChatBackListener extends DebouncedClickListener {
    public final RoomInfoActivity activity;

    public RoomInfoChatBackListener(RoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        Intent intent = new Intent(activity, SetChatBackActivity.class);
        intent.putExtra("userId", activity.roomJid);
        activity.startActivity(intent);
    }
}
