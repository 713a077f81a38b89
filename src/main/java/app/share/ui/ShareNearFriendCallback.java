/*
 * Handles the server reply for a share started from ShareNearChatFriend. shareType picks what
 * follows: 1 opens ShareNewFriend and 2 opens ShareLifeCircleActivity, each receiving the
 * activity's shareContent. Any other value sends the share to friend as a chat message. On that
 * path, group targets are checked first and may be rejected with a toast. Otherwise a confirm
 * dialog is shown, and a type 87 ChatMessage is stored locally and then sent to the friend or
 * room.
 */
package app.share.ui;

import android.content.Intent;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.xmpp.MessageSender;
import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.chat.ui.ConfirmDialog;
import app.net.callback.JsonCallback;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.util.UiUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.ui.share.ShareLifeCircleActivity;
import org.prirenia.iimm.chat.ui.share.ShareNearChatFriend;
import org.prirenia.iimm.chat.ui.systemshare.ShareNewFriend;

public class ShareNearFriendCallback extends JsonCallback<Void> {
    /**
     * The target of a direct chat share. It is read only when shareType is neither 1 nor 2.
     */
    public final Friend friend;
    /**
     * 1 and 2 choose a follow-up screen. Every other value means a direct chat share to friend.
     */
    public final int shareType;
    public final ShareNearChatFriend activity;

    public ShareNearFriendCallback(ShareNearChatFriend activity, Class<Void> objectClass, int shareType, Friend friend) {
        super(objectClass);
        this.activity = activity;
        this.shareType = shareType;
        this.friend = friend;
    }

    @Override
    public void onError(Call call, Exception exception) {
        // The error message of the exception is passed straight to the activity's error display.
        ProgressDialogs.dismiss();
        ShareNearChatFriend.showError(activity, exception.getMessage());
    }

    @Override
    public void onResponse(ObjectResult<Void> objectResult) {
        // Dismissed first, so every outcome, including the early returns below, leaves no progress
        // dialog showing.
        ProgressDialogs.dismiss();
        if (objectResult.getResultCode() == Result.CODE_SUCCESS) {
            if (shareType == 1) {
                Intent intent = new Intent(activity, ShareNewFriend.class);
                intent.putExtra("extra_share_content", activity.shareContent);
                activity.startActivity(intent);
            } else if (shareType == 2) {
                Intent intent = new Intent(activity, ShareLifeCircleActivity.class);
                intent.putExtra("extra_share_content", activity.shareContent);
                activity.startActivity(intent);
            } else {
                // Groups that are blocked or not usable cannot receive the share
                if (friend.getRoomFlag() != 0) {
                    // These checks run in order and the first match shows its toast and returns.
                    // In that case no dialog is shown and no message is saved or sent.
                    if (ChatUtils.isUnavailable(friend)) {
                        ToastUtils.showShortToast(activity.getString(R.string.course_room_muted));
                        return;
                    }
                    // Group status 1, 2 and 3 each have their own toast. Status 0 and any other
                    // value fall through to the share.
                    if (friend.getGroupStatus() == 1) {
                        ToastUtils.showShortToast(activity.getString(R.string.course_room_not_member));
                        return;
                    }
                    if (friend.getGroupStatus() == 2) {
                        ToastUtils.showShortToast(activity.getString(R.string.course_room_gone));
                        return;
                    }
                    if (friend.getGroupStatus() == 3) {
                        ToastUtils.showShortToast(activity.getString(R.string.delete_group_hint3));
                        return;
                    }
                }
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                // Kept on the activity, and show() below is called through that field.
                activity.confirmDialog = confirmDialog;
                // The dialog text names the app that started the share, taken from
                // activity.shareBean.
                String message = activity.getString(R.string.back_to_share_app, activity.shareBean.getAppName());
                ShareNearChatDialogListener listener = new ShareNearChatDialogListener(activity);
                confirmDialog.confirmText = message;
                confirmDialog.listener = listener;
                activity.confirmDialog.show();
                // The outgoing message is kept on the activity while the dialog is open. Its
                // object id carries the shared content.
                activity.chatMessage = new ChatMessage();
                activity.chatMessage.setType(87);
                activity.chatMessage.setFromUserId(activity.coreManager.user.getUserId());
                activity.chatMessage.setFromUserName(activity.coreManager.user.getNickName());
                activity.chatMessage.setToUserId(friend.getUserId());
                activity.chatMessage.setContent(activity.getString(R.string.msg_type_82));
                activity.chatMessage.setObjectId(activity.shareContent);
                // Each message gets a fresh random packet id, and its send time is taken when it
                // is built.
                activity.chatMessage.setPacketId(UiUtils.randomUuid());
                activity.chatMessage.setDoubleTimeSend(TimeUtils.nowDouble());
                // Saved to the local single-chat store, keyed by own user id and friend id, before
                // it is sent.
                ChatMessageDao.getInstance().saveNewSingleChatMessage(activity.coreManager.user.getUserId(), friend.getUserId(), activity.chatMessage);
                // roomFlag 1 goes through the group send path. Every other value uses the
                // one-to-one path.
                if (friend.getRoomFlag() == 1) {
                    MessageSender.sendMucChatMessage(friend.getUserId(), activity.chatMessage);
                } else {
                    MessageSender.sendChatMessage(friend.getUserId(), activity.chatMessage);
                }
            }
        } else {
            // A non-success result code reuses the same error display, with the generic
            // share-failed text.
            ShareNearChatFriend.showError(activity, activity.getString(R.string.share_failed));
        }
    }

}
