/*
 * Handles a tap on a room in AllRoomFragment's list and does nothing unless MessageSender reports
 * a connection. A room with a local Friend record whose groupStatus is 0 opens directly. Any other
 * existing record is deleted together with its message table first. Rooms that need verification
 * ask for a reason and post EventSendVerifyMsg. Others are joined with a POST to roomJoinUrl,
 * answered by JoinRoomCallback.
 */
package app.ui.groupchat.select;

import android.view.View;
import android.widget.AdapterView;

import app.chat.ui.SendTextDialog;
import app.net.request.PostRequest;
import app.util.text.TextHelper;
import app.chat.media.ProgressDialogs;
import app.xmpp.MessageSender;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.EventSendVerifyMsg;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.groupchat.AllRoomFragment;

public class RoomItemClickListener implements AdapterView.OnItemClickListener {
    public final AllRoomFragment fragment;

    public RoomItemClickListener(AllRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (MessageSender.isConnected()) {
            // The row id, not the position, is cast to int and used as the index into rooms.
            MucRoom room = this.fragment.rooms.get((int) id);
            Friend friend = FriendDao.getInstance().getFriend(this.fragment.loginUserId, room.getJid());
            if (friend != null) {
                // groupStatus 0 is the only case treated as already joined; the chat opens and no
                // request is made.
                if (friend.getGroupStatus() == 0) {
                    AllRoomFragment.openRoomChat(this.fragment, room.getJid(), room.getName());
                    return;
                } else {
                    // For any other status the local record and its message table are removed, so
                    // the flow below proceeds as if the room had not been joined.
                    FriendDao.getInstance().deleteFriend(this.fragment.loginUserId, friend.getUserId());
                    ChatMessageDao.getInstance().deleteMessageTable(this.fragment.loginUserId, friend.getUserId());
                }
            }
            // isNeedVerify 1 opens a reason dialog; the entered text goes out with the room
            // owner's userId and the jid, and cancel does nothing.
            if (room.getIsNeedVerify() == 1) {//需要验证
                SendTextDialog sendTextDialog = new SendTextDialog(this.fragment.getActivity());
                String title = MyApplication.instance.getString(R.string.invite_reason);
                SendTextDialog.SendCallback sendCallback = new SendTextDialog.SendCallback() {
                    @Override
                    public void send(String text) {
                        EventBus.getDefault().post(new EventSendVerifyMsg(room.getUserId(), room.getJid(), text));
                    }

                    @Override
                    public void cancel() {

                    }
                };
                sendTextDialog.title = title;
                sendTextDialog.callback = sendCallback;
                sendTextDialog.show();

            } else {
                String loginUserId = fragment.loginUserId;
                ProgressDialogs.show(fragment.getActivity());
                Map<String, String> params = new HashMap<>();
                params.put("access_token", fragment.coreManager.selfStatus.accessToken);
                params.put("roomId", room.getId());
                // type is "1" when the login user created the room and "2" otherwise.
                if (room.getUserId().equals(loginUserId)) {
                    // 自己创建的房间
                    params.put("type", "1");
                } else {
                    params.put("type", "2");
                }
                // Set to the room's jid before the request; JoinRoomCallback resets it to
                // "compatible" on an error or a failure code.
                MyApplication.compatibleMode = room.getJid();
                TextHelper.configureAndBuild(new PostRequest(), fragment.coreManager.getConfig().roomJoinUrl, params)
                        .execute(new JoinRoomCallback(fragment, Void.class, room));
            }
        }
    }
}
