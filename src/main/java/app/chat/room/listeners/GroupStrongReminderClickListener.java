/*
 * Handles a tap on the strong reminder screen: it needs both the room jid and the room name, then
 * either just closes the reminder or opens the room's group chat.
 */
package app.chat.room.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.ui.message.multi.GroupStrongReminderActivity;

public class GroupStrongReminderClickListener implements View.OnClickListener {
    public final GroupStrongReminderActivity activity;

    public GroupStrongReminderClickListener(GroupStrongReminderActivity groupStrongReminderActivity) {
        activity = groupStrongReminderActivity;
    }

    @Override
    public void onClick(View v) {
        // Without a jid or a name the chat cannot be opened, so a toast is shown and the reminder
        // stays open.
        if (TextUtils.isEmpty(activity.roomJid) || TextUtils.isEmpty(activity.roomName)) {
            ToastUtils.showShortResToast(R.string.strong_remind_room_unknown);
            return;
        }
        if (activity.currentChatJid.equals(activity.roomJid)) {
            // the room's chat is already open, just close the reminder
            activity.finish();
        } else {
            Intent intent = new Intent(activity, MucChatActivity.class);
            intent.putExtra("userId", activity.roomJid);
            intent.putExtra("nickName", activity.roomName);
            intent.putExtra("isGroupChat", true);
            activity.startActivity(intent);
            // After the chat starts, the room's messages are marked read for the logged-in user
            // and the msg_num_reset broadcast is sent before the reminder closes.
            FriendDao.getInstance().markUserMessageRead(activity.coreManager.user.getUserId(), activity.roomJid);
            Intent msgIntent = new Intent();
            msgIntent.setAction("org.prirenia.iimm.chat.action.msg_num_reset");
            activity.sendBroadcast(msgIntent);
            activity.finish();
        }
    }
}
