/*
 * Saves a downloaded list of followed users into the friend store under the signed-in user's id.
 * It hands the store a DownloadProgressListener so the data download screen can follow the save.
 */
package app.account.handler;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.sql.SQLException;

import org.prirenia.iimm.chat.db.dao.FriendDao;

import app.util.AsyncRunner;

public final class AddAttentionCallback implements AsyncRunner.ResultCallback {

    public final AttentionUserCallback holder;
    public final ArrayResult result;

    @Override
    public final void apply(Object value) throws SQLException {
        // The value passed in must be an AsyncRunner.WeakTarget, or this cast throws
        // ClassCastException.
        final AsyncRunner.WeakTarget weakTarget = (AsyncRunner.WeakTarget) value;
        FriendDao.getInstance().addAttentionUsers(
                holder.activity.coreManager.user.getUserId(),result.getData(),new DownloadProgressListener(holder,weakTarget));
    }

    public AddAttentionCallback(AttentionUserCallback holder_, ArrayResult result_) {
        holder = holder_;
        result = result_;
    }
}
