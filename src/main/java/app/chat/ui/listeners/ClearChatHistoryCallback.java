/*
 * Runs the data part of clearing all chat history. For every friend that getNearlyFriendMsg
 * returns for the logged-in user, it resets that friend's message state and deletes that chat's
 * message table. It then posts ClearDataRunnable for the UI follow-up. The value argument is not
 * read.
 */
package app.chat.ui.listeners;

import java.util.List;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.me.SettingActivity;

public final class ClearChatHistoryCallback implements AsyncRunner.ResultCallback {
    public final SettingActivity activity;

    public ClearChatHistoryCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(Object value) {
        List<Friend> fris = FriendDao.getInstance()
                .getNearlyFriendMsg(this.activity.loginUserId);
        for (int i = 0; i < fris.size(); i++) {
            FriendDao.getInstance().resetFriendMessage(
                    this.activity.loginUserId,
                    fris.get(i).getUserId());
            ChatMessageDao.getInstance().deleteMessageTable(
                    this.activity.loginUserId,
                    fris.get(i).getUserId());
        }
        // runOnUiThread moves the dialog, broadcast and toast work to the main thread, whichever
        // thread apply was called on.
        this.activity.runOnUiThread(new ClearDataRunnable(this.activity));
    }
}
