/*
 * Looks up the stored Friend for the tapped conversation, scoped to the signed-in owner's id,
 * before any screen is touched. The lambda then gets the proxy from the weak target, not from the
 * activity field, starts at most one chat screen and finishes the proxy. A row with roomFlag 0
 * goes to the one-to-one chat. Any other flag goes to the group chat.
 */
package im.client.app.core.ui.notification;

import android.content.Intent;
import android.text.TextUtils;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.ui.notification.NotificationProxyActivity;

/**
 * The tapped notification's conversation (userId: a friend or a room jid): found in the store off
 * the main thread, then opened over the main screen; the proxy closes either way.
 */
public class NotificationUserCallback implements AsyncRunner.ResultCallback<AsyncRunner.WeakTarget<NotificationProxyActivity>> {
    public final NotificationProxyActivity activity;
    public final String userId;

    public NotificationUserCallback(NotificationProxyActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void apply(AsyncRunner.WeakTarget<NotificationProxyActivity> target) {
        // A null or empty userId skips the store entirely, so friend stays null. No chat opens,
        // but the proxy still finishes below.
        Friend friend = TextUtils.isEmpty(userId) ? null
                : FriendDao.getInstance().getFriend(activity.coreManager.getUserId(), userId);
        target.applyNow(proxy -> {
            // The whole Friend travels as a Serializable extra to the person chat. A group gets
            // only its jid and nick name, so it gets those even when its roomFlag is an unexpected
            // value such as 2.
            if (friend != null && friend.getRoomFlag() == 0) {
                proxy.startActivity(new Intent(proxy, ChatActivity.class).putExtra("friend", friend));
            } else if (friend != null) {
                proxy.startActivity(new Intent(proxy, MucChatActivity.class)
                        .putExtra("userId", friend.getUserId()).putExtra("nickName", friend.getNickName()));
            }
            // This runs after every branch, including no match, so the transparent proxy never
            // stays on screen.
            proxy.finish();
        });
    }
}
