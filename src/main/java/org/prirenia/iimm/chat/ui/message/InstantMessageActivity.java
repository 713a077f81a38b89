package org.prirenia.iimm.chat.ui.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.chat.callbacks.ChatRoomLoadThread;
import app.chat.callbacks.CreateGroupClickListener;
import app.chat.callbacks.FinishActivityListener;
import app.chat.callbacks.FriendSelectCallback;
import app.chat.callbacks.ForwardCompleteRunnable;
import app.chat.callbacks.FriendListLoadThread;
import app.chat.callbacks.SelectItemClickListener;
import app.chat.util.ChatUtils;
import app.util.TimeUtils;
import app.util.UiUtils;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Forwards messages to the friends and groups picked here: the chat's selected messages
 * ("SelectMessageList"), one by one or merged into one chat record ("IS_SINGLE_OR_MERGE"), or one
 * message as JSON ("data"). Rooms and friends are sent to on two threads, the rooms one after the
 * other, each with its result; when both are done the main screen comes back.
 */
public class InstantMessageActivity extends BaseActivity {
    public static final int requestCode = 1;
    public String myUserId;
    /** The friends and rooms to pick from. */
    public List<Friend> friendList = new ArrayList<>();
    public List<Friend> selectableItems = friendList;
    /** Ids picked in the friend picker and the group picker. */
    public String[] selectedFriendIds;
    public String[] selectedGroupIds;
    public List<ChatMessage> messages = new ArrayList<>();
    public FriendListLoadThread friendListLoadThread;
    public ChatRoomLoadThread chatRoomLoadThread;
    public volatile boolean roomSendDone;
    public volatile boolean friendSendDone;
    public List<Friend> roomResultList = new ArrayList<>();
    /** The names of those sent to. */
    public List<String> forwardResults = new ArrayList<>();
    public boolean forwardDone;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** What a failure dialog's dismissal does besides closing it (FriendAddCallback's form); nothing here. */
    public DialogInterface.OnDismissListener dismissListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messageinstant);
        getTitleBar().setup();
        myUserId = coreManager.getUserId();
        List<ChatMessage> selected = (List<ChatMessage>) getIntent().getSerializableExtra("SelectMessageList");
        if (selected != null && getIntent().getBooleanExtra("IS_SINGLE_OR_MERGE", false)) {
            messages.add(merge(selected));
        } else if (selected != null) {
            messages.addAll(selected);
        } else if (getIntent().getStringExtra("data") != null) {
            messages.add(JSON.parseObject(getIntent().getStringExtra("data"), ChatMessage.class));
        }
        friendList.addAll(FriendDao.getInstance().getAllFriends(myUserId));
        friendList.addAll(FriendDao.getInstance().getAllRooms(myUserId));
        ListView list = findViewById(R.id.instant_list);
        SelectableAdapter adapter = new SelectableAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new SelectItemClickListener(this, adapter));
        findViewById(R.id.instant_send).setOnClickListener(new CreateGroupClickListener(this));
        findViewById(R.id.instant_back).setOnClickListener(new FinishActivityListener(this));
        findViewById(R.id.instant_pick_friends).setOnClickListener(v -> pick(SelectNewContactsActivity.class));
        findViewById(R.id.instant_pick_groups).setOnClickListener(v -> pick(SelectNewGroupInstantActivity.class));
    }

    /** Opens a picker with the ids picked so far; it hands back "friendIds" or "groupIds". */
    public void pick(Class<?> picker) {
        startActivityForResult(new Intent(this, picker).putExtra("friendIds", selectedFriendIds)
                .putExtra("groupIds", selectedGroupIds), requestCode);
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        if (request != requestCode || result != RESULT_OK || data == null) {
            return;
        }
        if (data.getStringArrayExtra("friendIds") != null) {
            selectedFriendIds = data.getStringArrayExtra("friendIds");
        }
        if (data.getStringArrayExtra("groupIds") != null) {
            selectedGroupIds = data.getStringArrayExtra("groupIds");
        }
        showPicked(R.id.instant_pick_friends, R.string.select_friends, selectedFriendIds);
        showPicked(R.id.instant_pick_groups, R.string.select_groups, selectedGroupIds);
    }

    public void showPicked(int row, int label, String[] ids) {
        ((TextView) findViewById(row)).setText(ids == null || ids.length == 0 ? getString(label)
                : getString(R.string.instant_picked, getString(label), ids.length));
    }

    /** One chat record (type 85) holding the messages' JSON, titled with their senders. */
    public ChatMessage merge(List<ChatMessage> selected) {
        Set<String> names = new LinkedHashSet<>();
        List<String> bodies = new ArrayList<>();
        for (ChatMessage message : selected) {
            names.add(message.getFromUserName());
            bodies.add(JSON.toJSONString(message));
        }
        ChatMessage record = new ChatMessage();
        record.setType(XmppMessage.TYPE_CHAT_HISTORY);
        record.setContent(JSON.toJSONString(bodies));
        record.setObjectId(getString(R.string.chat_history_title, TextUtils.join("、", names)));
        return record;
    }

    public void prepareSending() {
        forwardDone = false;
        roomSendDone = false;
        friendSendDone = false;
        forwardResults.clear();
    }

    /** How a recipient took the messages. */
    public interface ResultListener {
        void onResult(boolean sent, Friend friend, String message);
    }

    /**
     * On a sending thread: on the main thread the messages go to the first of the rooms left, whose
     * result (FriendSelectCallback) goes on with the others; none left, the rooms are done. A room
     * the user was removed from, or that was disbanded or banned, takes nothing.
     */
    public void sendToRoomList(List<Friend> rooms) {
        handler.post(() -> {
            if (rooms.isEmpty()) {
                roomSendDone = true;
                checkDone();
                return;
            }
            Friend room = rooms.remove(0);
            ResultListener result = new FriendSelectCallback(this, room, rooms);
            if (room.getGroupStatus() != 0) {
                result.onResult(false, room, getString(R.string.forward_room_unavailable, room.getShowName()));
                return;
            }
            send(room, true);
            result.onResult(true, room, null);
        });
    }

    /** The room has the messages; true when the forward has ended meanwhile, which stops the rest. */
    public boolean markSentAndCheckDone(Friend room) {
        onSendSuccess(room);
        return forwardDone;
    }

    public void onSendSuccess(Friend room) {
        roomResultList.add(room);
    }

    /** A recipient that took nothing: the reason shows in a dialog, whose dismissal listener hears. */
    public void onSendFailed(Friend friend, String message, DialogInterface.OnDismissListener listener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(listener).show();
    }

    /** A friend recipient's answer (ForwardFriendCallback): whether it was accepted, and a remark. */
    public interface FriendSelectListener {
        void onFriendChosen(boolean accepted, Friend friend, String remark);
    }

    /** A friend recipient took the messages: it counts among those sent to. */
    public void onFriendAccepted(Friend friend) {
        forwardResults.add(friend.getShowName());
    }

    /** Keeps a recipient among ownerId's friends under the remark name. */
    public void addFriendWithRemark(Friend friend, String remark, String ownerId) {
        friend.setOwnerId(ownerId);
        friend.setRemarkName(remark);
        FriendDao.getInstance().createOrUpdateFriend(friend);
    }

    /** Stores each one-to-one message in its receiver's conversation and sends it. */
    public void sendMessages(List<ChatMessage> list) {
        for (ChatMessage message : list) {
            ChatMessageDao.getInstance().saveNewSingleChatMessage(myUserId, message.getToUserId(), message);
            MessageSender.sendChatMessage(message.getToUserId(), message);
        }
        ChatUtils.sendMsgUiUpdate(this);
    }

    /** On a sending thread: the messages go to each friend on the main thread. */
    public void sendToFriendList(List<Friend> friends) {
        handler.post(() -> {
            for (Friend friend : friends) {
                send(friend, false);
            }
            friendSendDone = true;
            checkDone();
        });
    }

    public void checkDone() {
        if (roomSendDone && friendSendDone) {
            handler.post(new ForwardCompleteRunnable(this));
        }
    }

    /** A copy of each message, from the owner, stored in the conversation with to and sent. */
    public void send(Friend to, boolean room) {
        for (ChatMessage message : messages) {
            ChatMessage copy = message.clone(false);
            copy.setFromUserId(myUserId);
            copy.setFromUserName(coreManager.user.getNickName());
            copy.setToUserId(to.getUserId());
            copy.setMySend(true);
            copy.setUpload(true);
            copy.setSendRead(false);
            copy.setMessageState(0);
            copy.setIsReadDel(0);
            copy.setPacketId(UiUtils.randomUuid());
            copy.setDoubleTimeSend(TimeUtils.nowDouble());
            copy.setTimeSend((long) copy.getDoubleTimeSend());
            ChatMessageDao.getInstance().saveNewSingleChatMessage(myUserId, to.getUserId(), copy);
            if (room) {
                MessageSender.sendMucChatMessage(to.getUserId(), copy);
            } else {
                MessageSender.sendChatMessage(to.getUserId(), copy);
            }
        }
        forwardResults.add(to.getShowName());
        ChatUtils.sendMsgUiUpdate(this);
    }

    /** The friends and rooms, each with its box. */
    public class SelectableAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return selectableItems.size();
        }

        @Override
        public Object getItem(int position) {
            return selectableItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckBox row = convertView != null ? (CheckBox) convertView
                    : (CheckBox) getLayoutInflater().inflate(R.layout.row_instant_friend, parent, false);
            Friend friend = selectableItems.get(position);
            row.setText(friend.getShowName());
            row.setChecked(friend.isSelect());
            return row;
        }
    }
}
