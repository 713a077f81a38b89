/*
 * Handles the reply to a request that creates a group room for SelectContactsActivity. On success
 * it stores the room locally as a Friend with roomFlag 1 and saves a tip message into that chat.
 * It then either opens the room chat directly or posts the members to roomAddMemberUrl, chaining
 * CreateGroupCallback. On a network error or failure code it resets MyApplication.compatibleMode
 * to "compatible" and shows a toast. Both paths first re-enable the confirm button and dismiss the
 * progress dialog.
 */
package app.ui.groupchat.select;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.text.TextHelper;
import app.util.TimeUtils;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

/**
 * 创建群聊
 */
public class CreateGroupRoomCallback extends JsonCallback<MucRoom> {
    public final SelectContactsActivity activity;
    /**
     * userId, nickName and description fill the new Friend record; userId is also the peer id of
     * the tip message and of the chat Intent.
     */
    public final String userId;
    public final String nickName;
    public final String description;

    public CreateGroupRoomCallback(SelectContactsActivity activity, Class clazz,
                                   String userId, String nickName, String description) {
        super(clazz);
        this.activity = activity;
        this.userId = userId;
        this.nickName = nickName;
        this.description = description;
    }

    @Override
    public void onError(Call call, Exception e) {
        // Re-enabled first so the user can retry after a network failure; "(1002)" is appended to
        // the net_exception text.
        this.activity.confirmButton.setEnabled(true);
        ProgressDialogs.dismiss();
        MyApplication.compatibleMode = "compatible";
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<MucRoom> response) {
        this.activity.confirmButton.setEnabled(true);
        ProgressDialogs.dismiss();

        if (response.getResultCode() == Result.CODE_SUCCESS) {
            if (activity.isQuickCreate) {
                // In quick-create mode this broadcast goes out before any local record is built.
                activity.sendBroadcast(new Intent("org.prirenia.iimm.chatQC_FINISH"));
            }
            String roomId = response.getData().getId();
            String[] strings = new String[this.activity.selectedUserIds.size()];
            List<String> lists = new ArrayList<>();
            // Copies the selection twice: lists feeds the JSON sent to the server, and strings
            // goes to CreateGroupCallback.
            for (int i = 0; i < activity.selectedUserIds.size(); i++) {
                lists.add(activity.selectedUserIds.get(i));
                strings[i] = activity.selectedUserIds.get(i);
            }
            if (activity.isQuickCreate) {
                // Only lists gets quickCreateUserId, so a selection of [u1, u2] with quick-create
                // id q sends ["u1","u2","q"] while strings stays [u1, u2].
                lists.add(activity.quickCreateUserId);
            }
            String jsonString = JSON.toJSONString(lists);
            Friend friend = new Friend();
            friend.setOwnerId(activity.loginUserId);
            friend.setUserId(userId);
            friend.setNickName(nickName);
            friend.setDescription(description);
            // roomFlag 1, roomId and roomCreateUserId record this Friend as a room created by the
            // login user, who is also its owner; timeSend is the current time in seconds.
            friend.setRoomFlag(1);
            friend.setRoomId(roomId);
            friend.setRoomCreateUserId(activity.loginUserId);
            friend.setTimeSend(TimeUtils.currentTimeSeconds());
            friend.setStatus(2);

            FriendDao.getInstance().createOrUpdateFriend(friend);
            // 通知数据更新
            ChatUtils.sendMucGroupUpdate(activity);

            ChatMessage message = new ChatMessage();
            // Tip-type message from the login user to the room's userId, carrying the localized
            // NEW_FRIEND_CHAT text and a double timestamp from TimeUtils.nowDouble.
            message.setType(XmppMessage.TYPE_TIP);
            message.setFromUserId(activity.loginUserId);
            message.setFromUserName(this.activity.coreManager.user.getNickName());
            message.setToUserId(userId);
            message.setContent(InternationalizationHelper.getString("NEW_FRIEND_CHAT"));
            message.setPacketId(this.activity.coreManager.user.getNickName());

            message.setDoubleTimeSend(TimeUtils.nowDouble());
            // The message UI update is sent only when the DAO reports that the message was saved.
            if (ChatMessageDao.getInstance().saveNewSingleChatMessage(activity.loginUserId, userId, message)) {
                ChatUtils.sendMsgUiUpdate(this.activity); // 更新ui
            }
            // lists is empty only when nothing was selected and quick create is off; then no
            // add-member call is made, the room chat opens with isGroupChat true, and this
            // activity finishes.
            if (lists.isEmpty()) {
                // 没有要添加的成员，直接进入群聊
                Intent intent = new Intent(this.activity, MucChatActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("nickName", nickName);
                intent.putExtra("isGroupChat", true);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {
                // 把要添加的成员添加到房间
                Map<String, String> params = new HashMap<>();
                // The add-member request sends the access token, the room id from the create
                // response, and the member ids as a JSON array under "text".
                params.put("access_token", this.activity.coreManager.selfStatus.accessToken);
                params.put("roomId", roomId);
                params.put("text", jsonString);

                // A fresh progress dialog is shown because the earlier one was dismissed above;
                // CreateGroupCallback gets strings, which never holds the quick-create id.
                ProgressDialogs.show(this.activity);
                TextHelper.configureAndBuild(new PostRequest(), this.activity.coreManager.getConfig().roomAddMemberUrl, params)
                        .execute(new CreateGroupCallback(this.activity, Void.class, userId, nickName, strings));
            }

        } else {
            MyApplication.compatibleMode = "compatible";
            // Prefers the server's result message and falls back to create_group_failed when that
            // message is null or empty.
            if (!TextUtils.isEmpty(response.getResultMsg())) {
                ToastUtils.showShortToast(response.getResultMsg());
            } else {
                ToastUtils.showShortResToastAgain(R.string.create_group_failed);
            }
        }
    }
}
