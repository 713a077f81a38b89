/*
 * Listens for a message upload made while sharing to one friend. Success calls the activity's
 * share with 0 and the friend given at construction. Failure closes the confirm dialog and shows
 * send_failed.
 */
package app.chat.share;

import app.chat.media.UploadHelper;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.ui.share.ShareNearChatFriend;

public class ShareNearChatFriendMessageCallback implements UploadHelper.UploadListener {
    public final ShareNearChatFriend activity;
    /**
     * Fixed at construction, so each friend being shared to needs its own callback instance.
     */
    public final Friend friend;

    public ShareNearChatFriendMessageCallback(ShareNearChatFriend activity, Friend friend) {
        this.activity = activity;
        this.friend = friend;
    }

    @Override
    public void onFailure(String url, ChatMessage chatMessage) {
        activity.confirmDialog.dismiss();
        ToastUtils.showShortToast(activity.getString(R.string.send_failed));
    }

    @Override
    public void onSuccess(String url, ChatMessage chatMessage) {
        activity.share(0, friend);
    }
}
