/*
 * Any non-success result code shows the server's message, or a generic failure if the message is
 * empty. A network error shows the generic failure. Both paths close the progress dialog first. On
 * success, the row's Friend gets a 509 new-friend message from the current user. It is then set to
 * status 2 in the local friend table for the logged-in user, and its row is removed from
 * sortedList before the adapter redraws.
 */
package app.contacts.listener;

import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.chat.media.ProgressDialogs;
import app.chat.model.IndexEntry;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;
import app.xmpp.MessageSender;
import okhttp3.Call;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.NewFriendMessage;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.contacts.BlackActivity;

/**
 * Reply to taking a user off the blacklist: they are a friend again (509 tells them) and leave the
 * list.
 */
public class BlackRemoveCallback extends JsonCallback<Void> {
    public final BlackActivity activity;
    public final IndexEntry holder;

    public BlackRemoveCallback(BlackActivity activity, Class clazz, IndexEntry holder) {
        super(clazz);
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        // A null or empty result message falls back to tip_request_failed.
        if (result.getResultCode() != Result.CODE_SUCCESS) {
            ToastUtils.showShortToast(TextUtils.isEmpty(result.getResultMsg()) ? activity.getString(R.string.tip_request_failed) : result.getResultMsg());
            return;
        }
        // The row's value must be a Friend; any other type throws ClassCastException here, after
        // the dialog was already closed.
        Friend friend = (Friend) holder.value;
        NewFriendMessage message = NewFriendMessage.createWillSendMessage(activity.coreManager.user, 509, null, friend);
        MessageSender.sendNewFriendMessage(friend.getUserId(), message);
        FriendDao.getInstance().updateFriendStatus(activity.loginUserId, friend.getUserId(), 2);
        // Removes the very IndexEntry this callback was built with; the notify below redraws the
        // list without it.
        activity.sortedList.remove(holder);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortResToastAgain(R.string.tip_request_failed);
    }
}
