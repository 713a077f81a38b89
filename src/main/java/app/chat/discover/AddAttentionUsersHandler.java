/*
 * Stores the attention users returned by a server call, in the background. It passes the current
 * user's id and the result's data to FriendDao.addAttentionUsers. A RefreshCompleteListener built
 * from the same callback and the runner's weak target goes along with them, so the next step can
 * report back to the fragment.
 */
package app.chat.discover;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.sql.SQLException;
import java.util.Objects;

import app.util.AsyncRunner;
import org.prirenia.iimm.chat.db.dao.FriendDao;

public final class AddAttentionUsersHandler implements AsyncRunner.ResultCallback {
    public final ContactsFragment.AttentionResultCallback callback;
    public final ArrayResult result;

    public AddAttentionUsersHandler(ContactsFragment.AttentionResultCallback attentionResultCallback, ArrayResult arrayResult) {
        this.callback = attentionResultCallback;
        this.result = arrayResult;
    }

    @Override
    public final void apply(Object result) throws SQLException {
        ContactsFragment.AttentionResultCallback callback = this.callback;
        // The weak target is not used here; it is only handed on to the listener.
        AsyncRunner.WeakTarget weakTarget = (AsyncRunner.WeakTarget) result;
        Objects.requireNonNull(callback);
        FriendDao.getInstance().addAttentionUsers(callback.fragment.coreManager.user.getUserId(), this.result.getData(), new RefreshCompleteListener(callback, weakTarget));
    }
}
