/*
 * Runs when the unfollow dialog is confirmed. It posts the account's user id and the session token
 * to the friend-delete address while a progress dialog shows. On a success code it removes the
 * local friend row and has the activity reload. A failed result or a network error only shows a
 * toast and leaves everything as it was.
 */
package app.contacts.listener;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.chat.ui.ContentConfirmDialog;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.contacts.PublishNumberActivity;

/**
 * Confirmed unfollow of the public account at position: the server ends the relation
 * (friendsDelete), then its row leaves the list.
 */
public class PublishNumberDeleteConfirm implements ContentConfirmDialog.ConfirmDialogListener {
    public final PublishNumberActivity activity;
    /**
     * An index into activity.friends that is read only in onConfirm, so it names whichever friend
     * sits there at that moment.
     */
    public final int position;

    public PublishNumberDeleteConfirm(PublishNumberActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        // Captured before the request, so the callback deletes this same friend even if the list
        // changes meanwhile.
        Friend friend = activity.friends.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("toUserId", friend.getUserId());
        ProgressDialogs.show(activity);
        new PostRequest().setUrl(activity.coreManager.getConfig().friendsDeleteUrl).addParams(params).build()
                .execute(new JsonCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        // Both callbacks dismiss the progress dialog first, so it never outlives
                        // the request.
                        ProgressDialogs.dismiss();
                        // A non-success code leaves the local row and the list untouched and shows
                        // the server's message.
                        if (result.getResultCode() != Result.CODE_SUCCESS) {
                            ToastUtils.showShortToast(result.getResultMsg());
                            return;
                        }
                        // The local row is removed by owner and user id, and then load() refreshes
                        // the list.
                        FriendDao.getInstance().deleteFriend(friend.getOwnerId(), friend.getUserId());
                        activity.load();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogs.dismiss();
                        // Network failure: nothing is deleted locally.
                        ToastUtils.showShortResToastAgain(R.string.net_exception);
                    }
                });
    }

    /**
     * Cancelling sends no request.
     */
    @Override
    public void onCancel() {
    }
}
