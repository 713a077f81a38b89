/*
 * Handles the friend-info response for a one-to-one chat. A network failure shows a toast tagged
 * "(1002)", and a non-success code or empty data is ignored. A user of type 2 triggers the
 * activity's disabled-user handling; any other user has its friend relation data written to the
 * local friend table.
 */
package app.chat.callbacks;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.ChatActivity;

public class FriendInfoCallback extends JsonCallback<User> {
    public final ChatActivity activity;

    public FriendInfoCallback(ChatActivity activity, Class<User> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<User> result) {
        if (result.getResultCode() != Result.CODE_SUCCESS || result.getData() == null) {
            return;
        }
        User u = result.getData();
        // Type 2 is handled as a disabled user, and the friend status update is skipped in that
        // case.
        if (u.getUserType() == 2) {
            activity.handleDisabledUser();
        } else {
            // The update runs only when the response carries friend data, keyed by the current
            // chat partner's id.
            if (u.getFriends() != null) {
                FriendDao.getInstance().updateFriendPartStatus(
                        activity.chatUser.getUserId(), u);
            }
        }
    }
}
