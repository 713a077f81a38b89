/*
 * Result callback that loads every friend of the content view's user from FriendDao. Each
 * non-empty remark name is copied into the view's remarkNames map, keyed by user id.
 */
package app.chat.messageaction;

import android.text.TextUtils;

import java.util.List;
import java.util.Objects;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

import app.util.AsyncRunner;

public final class RemarkNameCollector implements AsyncRunner.ResultCallback {

    public final MucChatContentView contentView;

    public RemarkNameCollector(MucChatContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public final void apply(Object result) {
        // Throws ClassCastException if the result is not an AsyncRunner.WeakTarget.
        AsyncRunner.WeakTarget value = (AsyncRunner.WeakTarget) result;

        Objects.requireNonNull(contentView);
        List<Friend> users = FriendDao.getInstance().getAllFriends(contentView.user.getUserId());

        for(int i = 0; i < users.size(); ++i) {
            // Friends without a remark name add no entry. A friend whose user id is already in the
            // map has that entry overwritten with the new name.
            if (!TextUtils.isEmpty(users.get(i).getRemarkName())) {
                contentView.remarkNames.put(users.get(i).getUserId(), users.get(i).getRemarkName());
            }
        }

    }
}
