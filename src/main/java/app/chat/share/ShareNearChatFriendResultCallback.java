/*
 * Receives the reply to the last share request of the near-chat-friend flow and closes the shared
 * progress dialog in every case. A network error shows the exception message through
 * ShareNearChatFriend.showError. A non-success result code shows err_invite_request, and success
 * shows nothing further.
 */
package app.chat.share;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.share.ShareNearChatFriend;

public class ShareNearChatFriendResultCallback extends JsonCallback<Void> {
    public final ShareNearChatFriend activity;

    /**
     * tClass goes straight to JsonCallback, and ShareNearChatFriendTokenCallback passes
     * Void.class.
     */
    public ShareNearChatFriendResultCallback(ShareNearChatFriend activity, Class<Void> tClass) {
        super(tClass);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ShareNearChatFriend.showError(activity, e.getMessage());
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() != Result.CODE_SUCCESS) {
            ShareNearChatFriend.showError(activity, activity.getString(R.string.err_invite_request));
        }
    }
}
