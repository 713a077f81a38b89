/*
 * Turns each friend notice into a saved new-friends entry for its sender. The entry copies the
 * message, carries over the stored unread count and read flag, and gets a state chosen by the
 * message type. Types 501, 508 and 509 also add the friend, and 505 and 507 clear the friend's
 * data. Only 500 and 502 raise unread counts, bump a per-owner counter in preferences and
 * broadcast. Every notice is then passed to listeners, and a contacts update is sent.
 */
package app.friend;

import android.content.Context;
import android.content.Intent;

import app.chat.util.ChatUtils;
import app.im.client.core.xmpp.ListenerRegistry;
import app.util.UiUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.NewFriendMessage;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.db.dao.NewFriendDao;

/**
 * The friend notices (message types 500-509) that arrive on the IM channel: each one becomes the
 * owner's new-friends entry for its sender and changes the sender's contact row. Requests and
 * replies count as new (the contacts tab's badge); the contacts are built again after each.
 */
public class FriendNoticeHandler {

    /**
     * The range is inclusive, so 500 and 509 both count, while 510 returns false.
     */
    public static boolean isNotice(int type) {
        return type >= 500 && type <= 509;
    }

    /** Handles a notice for ownerId; called on the main thread. */
    public static void receive(String ownerId, ChatMessage message) {
        Context context = MyApplication.instance;
        String userId = message.getFromUserId();
        NewFriendDao dao = NewFriendDao.getInstance();
        NewFriendMessage old = dao.getNewFriendMsg(ownerId, userId);
        NewFriendMessage entry = new NewFriendMessage();
        entry.setOwnerId(ownerId);
        entry.setUserId(userId);
        entry.setNickName(message.getFromUserName());
        entry.setType(message.getType());
        entry.setContent(message.getContent());
        entry.setPacketId(message.getPacketId());
        entry.setTimeSend(message.getTimeSend());
        // With no earlier entry, the count starts at 0 and the entry counts as read; otherwise
        // both values carry over from the old entry.
        entry.setUnRead(old == null ? 0 : old.getUnRead());
        entry.setRead(old == null || old.isRead());
        boolean isNew = false;
        switch (message.getType()) {
            case 500:
                entry.setState(11);
                isNew = true;
                break;
            case 502:
                entry.setState(15);
                isNew = true;
                break;
            case 501:
            case 508:
            case 509:
                // 501 gives state 13, 508 gives 22 and 509 gives 21.
                entry.setState(message.getType() == 501 ? 13 : message.getType() == 508 ? 22 : 21);
                // This runs before the entry is saved further down.
                dao.ascensionNewFriend(entry, 2);
                ChatUtils.addFriendAndNotify(ownerId, userId);
                break;
            case 505:
            case 507:
                entry.setState(message.getType() == 505 ? 17 : 19);
                ChatUtils.clearFriendData(ownerId, userId);
                break;
            default:
                // Any other type in range, such as 503, 504 or 506, gets state 26 and is not
                // counted as new.
                entry.setState(26);
                break;
        }
        if (isNew) {
            // The carried-over count plus one, so an entry with 2 unread goes to 3.
            entry.setUnRead(entry.getUnRead() + 1);
            entry.setRead(false);
            FriendDao.getInstance().checkSystemFriend(ownerId);
            FriendDao.getInstance().markUserMessageUnRead(ownerId, FriendDao.NEW_FRIEND_ID);
            // The key is the counter prefix followed by the owner id, so each owner has a separate
            // count.
            String key = TextHelper.newBuilderWithString("new_contacts_number").append(ownerId).toString();
            // Reads the counter, defaulting to 0, and writes it back plus one, so the first
            // request stores 1.
            UiUtils.saveInt(context, key, UiUtils.getIntPrefOrDefault(context, key, 0) + 1);
        }
        // Saved for every type, after the unread changes above.
        dao.createOrUpdateNewFriend(entry);
        if (isNew) {
            // The broadcast goes out only for requests, after the save.
            context.sendBroadcast(new Intent("org.prirenia.iimm.chat.intent.action.msg_num_update_new_friend"));
        }
        ListenerRegistry.getInstance().notifyUpdate(ownerId, entry, false);
        ChatUtils.sendCardcastUpdate(context);
    }
}
