/*
 * Handles the server reply to a room-creation request made from ContactsActivity. On success it
 * stores the room locally as a Friend owned and created by the logged-in user, notifies through
 * ChatUtils.notifyUpdate, and calls onRoomCreated with the new room id. On a network error or a
 * non-success code it sets MyApplication.compatibleMode to "compatible" and shows a toast. Every
 * path first dismisses the progress dialog.
 */
package app.contacts.listener;

import app.chat.util.ChatUtils;
import app.chat.media.ProgressDialogs;
import app.util.TimeUtils;
import app.util.ToastUtils;

import android.content.Context;
import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.net.callback.JsonCallback;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.contacts.ContactsActivity;

public class CreateRoomCallback extends JsonCallback<MucRoom> {
    public final ContactsActivity activity;
    /**
     * userId, nickName and description are copied into the local Friend record; the server's room
     * id goes separately into roomId.
     */
    public final String userId;
    public final String nickName;
    public final String description;

    public CreateRoomCallback(ContactsActivity activity, Class classOfT, String userId, String nickName, String description) {
        super(classOfT);
        this.activity = activity;
        this.userId = userId;
        this.nickName = nickName;
        this.description = description;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        MyApplication.compatibleMode = "compatible";
        int i = ContactsActivity.resultFlag;
        Context context = this.activity.context;
        // The message is the net_exception string with "(1002)" appended, so the toast reads
        // "<text>(1002)".
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<MucRoom> result) {
        ProgressDialogs.dismiss();
        // Only Result.CODE_SUCCESS counts as success, and result.getData() is read without a null
        // check on this path.
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            String roomId = result.getData().getId();
            int i = ContactsActivity.resultFlag;
            // Store the new room locally as a friend entry
            Friend friend = new Friend();
            friend.setOwnerId(this.activity.loginUserId);
            friend.setUserId(this.userId);
            friend.setNickName(this.nickName);
            friend.setDescription(this.description);
            // The room flag 510 and the status 2 below are fixed values, written the same way for
            // every created room.
            friend.setRoomFlag(510);
            friend.setRoomId(roomId);
            friend.setRoomCreateUserId(this.activity.loginUserId);
            // The send time is taken when the reply arrives, not when the request was sent.
            friend.setTimeSend(TimeUtils.currentTime());
            friend.setStatus(2);
            // Saved before onRoomCreated, so the room already exists locally when the activity
            // continues.
            FriendDao.getInstance().createOrUpdateFriend(friend);
            ChatUtils.notifyUpdate(this.activity);
            this.activity.onRoomCreated(roomId, true);
            return;
        }
        MyApplication.compatibleMode = "compatible";
        // A non-empty resultMsg from the server is shown as is; only when it is empty does the
        // generic tip_request_failed string appear.
        if (!TextUtils.isEmpty(result.getResultMsg())) {
            int i = ContactsActivity.resultFlag;
            Context context = this.activity.context;
            ToastUtils.showShortToast(result.getResultMsg());
            return;
        }
        int flag = ContactsActivity.resultFlag;
        Context context = this.activity.context;
        ToastUtils.showShortResToastAgain(R.string.tip_request_failed);
    }
}
