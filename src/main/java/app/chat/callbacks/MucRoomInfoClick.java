/*
 * Click handler that overrides onSafeClick from DebouncedClickListener. Only when the chat user's
 * group status is 0, it hides the activity's panel and, 100 ms later, opens RoomInfoActivity for
 * the room jid as a group chat.
 */
package app.chat.callbacks;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

import app.chat.ui.DebouncedClickListener;

public class MucRoomInfoClick extends DebouncedClickListener {
    public final MucChatActivity mucActivity;

    public MucRoomInfoClick(MucChatActivity activity) {
        this.mucActivity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        // Any other group status makes the click do nothing.
        if (mucActivity.chatUser.getGroupStatus() == 0) {
            mucActivity.panel.hide();
            // Open room info once the panel has had time to close
            mucActivity.panel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mucActivity, RoomInfoActivity.class);
                    // The room jid is passed under the key userId, together with isGroupChat set
                    // to true.
                    intent.putExtra("userId", mucActivity.roomJid);
                    intent.putExtra("isGroupChat", true);
                    mucActivity.startActivity(intent);
                }
            }, 100L);
        }
    }
}
