package org.prirenia.iimm.chat.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import okhttp3.Call;

import top.zibin.luban.Luban;

import app.chat.callbacks.FensaRexCallback;
import app.chat.callbacks.MucCameraPermission;
import app.chat.callbacks.MucClickListener;
import app.chat.callbacks.MucEmojiShopClick;
import app.chat.callbacks.MucNoticeClick;
import app.chat.callbacks.MucNonGifFilter;
import app.chat.callbacks.MucScreenshotClickListener;
import app.chat.core.AppReference;
import org.prirenia.iimm.chat.bean.EventBusMsg;
import app.chat.media.UploadHelper;
import app.chat.ui.adapter.VideoSendEvent;
import app.video.ui.ImageResultEvent;
import org.prirenia.iimm.chat.bean.UploadingFile;
import org.prirenia.iimm.chat.db.dao.UploadingFileDao;

import app.chat.callbacks.MucLocateMessageCallback;
import app.chat.callbacks.MucMemberSaveCallback;
import app.chat.callbacks.MucRefreshListener;
import app.chat.callbacks.MucReplyQueryErrorHandler;
import app.chat.callbacks.MucRoamHistoryCallback;
import app.chat.callbacks.MucRoomInfoClick;
import app.chat.messageaction.MessageHolderCallback;
import app.chat.ui.ChatToolsResetRunnable;
import app.chat.ui.ChatToolsStartRunnable;
import app.chat.ui.ChatToolsStopRunnable;
import app.chat.ui.MentionPopup;
import app.chat.util.ChatUtils;
import app.im.client.core.xmpp.ListenerRegistry;
import app.im.client.core.xmpp.listener.ChatMessageListener;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.AppConfig;
import app.util.AsyncRunner;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.single.SetChatBackActivity;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.call.GroupSelectActivity;
import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.ChatRecord;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.bean.message.MucRoomMember;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.db.dao.RoomMemberDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.view.ChatBottomView;
import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

/**
 * The group chat. Callers pass the room jid as the "userId" extra and its name as "nickName".
 * The room's messages, newest at the bottom, older pages on a pull from the local store and then
 * from the room's history on the server; the input bar sends text, and an "@" typed in it offers
 * the members (or everyone) to mention. The title row opens the room's info.
 */
public class MucChatActivity extends BaseActivity implements ChatMessageListener, MessageHolderCallback,
        ChatBottomView.ChatBottomListener {
    public static final String TAG = "MucChatActivity";
    public static final String MENTION_ALL = "@全体成员";
    /** A full page of the server's history; a shorter one is its last. */
    public static final int HISTORY_PAGE = 100;

    public String roomJid;
    /** The room's row: its name, server id (roomId) and groupStatus. */
    public Friend chatUser;
    /** The room as the server gave it to this member: its notices, and this member's record (getMember). */
    public MucRoom roomMemberInfo;
    /** The room's latest notice, under the title; a tap lists them (MucNoticeClick). */
    public TextView noticeBar;
    public String myUserId;
    public String myUserName;
    /** The message the next text quotes, from the long-press menu's reply. */
    public ChatMessage replyMessage;
    public List<ChatMessage> messages = new ArrayList<>();
    public Map<String, String> packetIdMap = new HashMap<>();
    public MucChatContentView contentView;
    public RecyclerView.Adapter adapter;
    public SmartRefreshLayout refreshLayout;
    public ChatBottomView chatBottomView;
    /** The input panel, hidden before another screen opens. */
    public ChatBottomView panel;
    public TextView titleView;
    public boolean hasMore = true;
    /** The room lets its senders see who read their messages (read receipts go out). */
    public boolean showRead;
    /** The room whose chat is in front ("" when none): a strong reminder of it only closes. */
    public static String shownJid = "";
    /** The send time (seconds) before which the next older page starts. */
    public double timeCursor;
    public int timeLimit = AppConfig.PAGE_SIZE;
    /** A button back to the latest page (ScrollToBottomClickListener); no line shows when it appears. */
    public View scrollBottomView;
    /** The attachment panel ("＋" in the input bar). */
    public View morePanel;
    /** The face panel, and what its sticker tabs and shop button do here. */
    public org.prirenia.iimm.chat.view.ChatFaceView faceView;
    /** The group assistants' panel. */
    public org.prirenia.iimm.chat.view.ChatToolsView tools;
    public org.prirenia.iimm.chat.view.ChatFaceView.FaceTabs faceTabs;
    public org.prirenia.iimm.chat.view.ChatFaceView.FaceGridCallback faceGridCallback;
    public org.prirenia.iimm.chat.view.ChatFaceView.FaceListCallback faceListCallback;
    /** The members mentioned in the text being written, and their names. */
    public Deque<String> mentionIds = new ArrayDeque<>();
    public List<String> mentionNames = new ArrayList<>();

    public final BroadcastReceiver roomReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("org.prirenia.iimm.chatchat_history_empty".equals(intent.getAction())) {
                loadMessages(false);
                return;
            }
            showRoom();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mucchat);
        getTitleBar().setup();
        myUserId = coreManager.getUserId();
        myUserName = coreManager.user == null ? null : coreManager.user.getNickName();
        roomJid = getIntent().getStringExtra("userId");
        chatUser = FriendDao.getInstance().getFriend(myUserId, roomJid);
        if (chatUser == null) {
            finish();
            return;
        }
        titleView = findViewById(R.id.tv_title_center);
        findViewById(R.id.tv_title_right).setOnClickListener(new MucRoomInfoClick(this));
        noticeBar = findViewById(R.id.muc_notice_bar);
        noticeBar.setOnClickListener(new MucNoticeClick(this));
        contentView = findViewById(R.id.chat_content_view);
        contentView.callback = this;
        contentView.groupChat = true;
        contentView.locateListener = this::locateMessage;
        adapter = contentView.adapter;
        contentView.setData(messages);
        contentView.loadRemarkNames(coreManager.user);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new MucRefreshListener(this));
        chatBottomView = findViewById(R.id.chat_bottom_view);
        chatBottomView.listener = this;
        chatBottomView.mentionIds = mentionIds;
        chatBottomView.mentionNames = mentionNames;
        panel = chatBottomView;
        View call = chatBottomView.findViewById(R.id.chat_voice_call);
        call.setVisibility(View.VISIBLE);
        call.setOnClickListener(v -> startActivity(new Intent(this, GroupSelectActivity.class)
                .putExtra("roomid", chatUser.getRoomId()).putExtra("voicejid", roomJid)));
        chatBottomView.getmChatEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@') {
                    new MentionPopup(MucChatActivity.this, RoomMemberDao.getInstance().getRoomMember(chatUser.getRoomId()), myUserId).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        initFaceView();
        morePanel = findViewById(R.id.chat_more_panel);
        chatBottomView.findViewById(R.id.chat_more_btn).setOnClickListener(new MucClickListener(this));
        findViewById(R.id.chat_camera_btn).setOnClickListener(v -> {
            ChatActivity.recorderHost = new java.lang.ref.WeakReference<>(this);
            morePanel.setVisibility(View.GONE);
            new MucCameraPermission(this).run();
        });
        tools = findViewById(R.id.chat_tools_view);
        tools.roomId = chatUser.getRoomId();
        tools.roomJid = roomJid;
        findViewById(R.id.chat_tools_btn).setOnClickListener(v -> tools.post(tools.getVisibility() == View.VISIBLE
                ? new ChatToolsStopRunnable(tools) : new ChatToolsStartRunnable(tools)));
        EventBus.getDefault().register(this);
        chatBottomView.getmShotsLl().setOnClickListener(new MucScreenshotClickListener(this));
        ListenerRegistry.getInstance().listeners.add(this);
        IntentFilter roomFilter = new IntentFilter("org.prirenia.iimm.chat.action.muc_group.update");
        roomFilter.addAction("org.prirenia.iimm.chatchat_history_empty");
        registerReceiver(roomReceiver, roomFilter);
        showRoom();
        loadMessages(false);
        loadMembers();
    }

    /** The face button's panel: an emoji goes into the input, a sticker out as its image's URL. */
    public void initFaceView() {
        faceView = findViewById(R.id.chat_face_view);
        faceGridCallback = new MucEmojiShopClick(this);
        faceListCallback = (custom, packId, mean, url, thumbUrl) -> {
            ChatMessage message = new ChatMessage();
            message.setType(XmppMessage.TYPE_GIF);
            message.setContent(url);
            send(message);
        };
        faceTabs = new org.prirenia.iimm.chat.view.ChatFaceView.FaceTabs() {
            @Override
            public void openManage() {
                startActivity(new Intent(MucChatActivity.this, org.prirenia.iimm.chat.ui.emoji.CustomBqManageActivity.class));
            }

            @Override
            public void sendEmoji(boolean custom, String packId, String mean, String url, String thumbUrl) {
                faceListCallback.onStickerSend(custom, packId, mean, url, thumbUrl);
            }
        };
        faceView.setup(new app.chat.callbacks.MucChatFaceProvider(this), emoji -> {
            android.widget.EditText edit = chatBottomView.mChatEdit;
            if ("[del]".equals(emoji.toString())) {
                ChatUtils.deleteLastChar(edit);
            } else {
                edit.getText().insert(edit.hasFocus() ? edit.getSelectionStart() : edit.length(), emoji);
            }
        });
        findViewById(R.id.chat_face_btn).setOnClickListener(v -> faceView.toggle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        shownJid = roomJid;
        if (chatUser != null) {
            FriendDao.getInstance().markUserMessageRead(myUserId, roomJid);
            SetChatBackActivity.apply(this, refreshLayout, roomJid);
            ChatUtils.sendMsgUiUpdate(this);
        }
    }

    /** Back from another screen: the open assistants' panel shows them again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        tools.post(new ChatToolsResetRunnable(tools));
    }

    @Override
    protected void onStop() {
        if (roomJid.equals(shownJid)) {
            shownJid = "";
        }
        super.onStop();
    }

    /** The members see the message's text over whatever screen they have open. */
    @Override
    public void onStrongRemindClick(ChatMessage shown) {
        ChatMessage message = new ChatMessage();
        message.setType(XmppMessage.TYPE_STRONG_REMIND);
        message.setContent(shown.getContent());
        message.setFromUserId(myUserId);
        message.setFromUserName(myUserName);
        message.setToUserId(roomJid);
        message.setPacketId(UiUtils.randomUuid());
        message.setDoubleTimeSend(TimeUtils.nowDouble());
        message.setTimeSend((long) message.getDoubleTimeSend());
        MessageSender.send(roomJid, "groupchat", message, null);
        ToastUtils.showShortToast(getString(R.string.strong_remind_sent));
    }

    @Override
    protected void onDestroy() {
        ListenerRegistry.getInstance().listeners.remove(this);
        EventBus.getDefault().unregister(this);
        if (chatUser != null) {
            unregisterReceiver(roomReceiver);
        }
        super.onDestroy();
    }

    /** The room's row again: its name, and whether the owner is still in it. */
    public void showRoom() {
        Friend room = FriendDao.getInstance().getFriend(myUserId, roomJid);
        if (room != null) {
            chatUser = room;
        }
        titleView.setText(chatUser.getShowName());
    }

    /** The members, from the server, stored for the mentions and the room info. */
    public void loadMembers() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("roomId", chatUser.getRoomId());
        new PostRequest().setUrl(coreManager.getConfig().roomGetUrl).addParams(params).build()
                .execute(new JsonCallback<MucRoom>(MucRoom.class) {
                    @Override
                    public void onResponse(ObjectResult<MucRoom> result) {
                        MucRoom room = result.getData();
                        if (result.getResultCode() != Result.CODE_SUCCESS || room == null || room.getMembers() == null) {
                            return;
                        }
                        showRead = room.getShowRead() == 1;
                        roomMemberInfo = room;
                        List<MucRoom.Notice> notices = room.getNotices();
                        if (notices != null && !notices.isEmpty()) {
                            noticeBar.setText(getString(R.string.muc_notice_bar, notices.get(0).getText()));
                            noticeBar.setVisibility(View.VISIBLE);
                        }
                        sendReadReceipts(messages);
                        RoomMemberDao.getInstance().deleteRoomMemberTable(room.getId());
                        List<RoomMember> members = new ArrayList<>();
                        for (MucRoomMember m : room.getMembers()) {
                            members.add(toRoomMember(room.getId(), m));
                        }
                        AsyncRunner.runInBackground(MucChatActivity.this, new MucMemberSaveCallback(members, room));
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // the stored members stay
                    }
                });
    }

    public static RoomMember toRoomMember(String roomId, MucRoomMember mucMember) {
        RoomMember member = new RoomMember();
        member.setRoomId(roomId);
        member.setUserId(mucMember.getUserId());
        member.setUserName(mucMember.getNickName());
        member.setCardName(TextUtils.isEmpty(mucMember.getRemarkName()) ? mucMember.getNickName() : mucMember.getRemarkName());
        member.setRole(mucMember.getRole());
        member.setTalkTime(mucMember.getTalkTime());
        member.setCreateTime(mucMember.getCreateTime());
        member.setVipLevel(mucMember.getVip());
        return member;
    }

    /**
     * Shows a page of stored messages: the latest (older false) or the one before the oldest
     * shown. An empty older page asks the server's history.
     */
    public void loadMessages(boolean older) {
        if (!older) {
            messages.clear();
            packetIdMap.clear();
            timeCursor = Double.MAX_VALUE;
        } else if (!messages.isEmpty()) {
            timeCursor = messages.get(0).getDoubleTimeSend();
        }
        List<ChatMessage> page = ChatMessageDao.getInstance().getOneGroupChatMessages(myUserId, roomJid, timeCursor, timeLimit);
        List<ChatMessage> added = new ArrayList<>();
        for (ChatMessage message : page) {
            if (packetIdMap.put(message.getPacketId(), roomJid) == null) {
                added.add(0, message);
            }
        }
        if (older && added.isEmpty()) {
            loadHistory(true);
            return;
        }
        messages.addAll(0, added);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        if (older) {
            contentView.scrollToPosition(added.size());
        } else {
            contentView.scrollToBottom();
        }
    }

    /**
     * The pull on the list: the local page before the oldest shown (local true), else a page of
     * the room's history on the server.
     */
    public void loadHistory(boolean local) {
        if (!local) {
            loadMessages(true);
            return;
        }
        if (!hasMore) {
            refreshLayout.finishRefresh();
            refreshLayout.setEnableRefresh(false);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("roomJid", roomJid);
        params.put("endTime", String.valueOf(messages.isEmpty() ? Long.MAX_VALUE : (long) timeCursor));
        params.put("pageSize", String.valueOf(HISTORY_PAGE));
        new PostRequest().setUrl(coreManager.getConfig().roomHistoryUrl).addParams(params).build()
                .execute(new MucRoamHistoryCallback(this, ChatRecord.class, null));
    }

    /**
     * A roamed message is the owner's only when the owner sent it (the body keeps its sender's
     * own flags); one without its sender's name gets it from the room's members.
     */
    public static void saveRoamMessage(MucChatActivity activity, String body, ChatMessage message) {
        message.setMySend(activity.myUserId.equals(message.getFromUserId()));
        if (!TextUtils.isEmpty(message.getFromUserName())) {
            return;
        }
        for (RoomMember member : RoomMemberDao.getInstance().getRoomMember(activity.chatUser.getRoomId())) {
            if (member.getUserId().equals(message.getFromUserId())) {
                message.setFromUserName(member.getCardName());
            }
        }
    }

    @Override
    public void sendText(String text) {
        if (chatUser.getGroupStatus() != 0) {
            ToastUtils.showShortToast(getString(R.string.muc_not_member));
            return;
        }
        ChatMessage message = new ChatMessage();
        message.setType(XmppMessage.TYPE_TEXT);
        message.setContent(text);
        if (replyMessage != null) {
            message.setType(XmppMessage.TYPE_REPLY);
            message.setObjectId(com.alibaba.fastjson.JSON.toJSONString(replyMessage));
            replyMessage = null;
            chatBottomView.getmChatEdit().setHint(null);
        } else if (text.contains(MENTION_ALL)) {
            message.setObjectId(roomJid);
        } else if (!mentionIds.isEmpty()) {
            // the members whose mention is still in the text
            List<String> ids = new ArrayList<>();
            for (RoomMember member : RoomMemberDao.getInstance().getRoomMember(chatUser.getRoomId())) {
                if (mentionIds.contains(member.getUserId()) && text.contains("@" + member.getUserName())) {
                    ids.add(member.getUserId());
                }
            }
            message.setObjectId(ids.isEmpty() ? null : TextUtils.join(",", ids));
        }
        mentionIds.clear();
        mentionNames.clear();
        send(message);
    }

    /** Opens or closes the attachment panel. */
    public void showAttachMenu() {
        chatBottomView.hide();
        morePanel.setVisibility(morePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** The recorder's photo. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ImageResultEvent event) {
        if (ChatActivity.recorderHost.get() == this && event.path != null) {
            sendImage(event.path);
        }
    }

    /** A screenshot just taken: the input bar offers to send it. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventBusMsg event) {
        if (event.getMessageType() == AppReference.SCREENSHOT) {
            chatBottomView.showShot(UiUtils.getStringPrefOrDefault(this, "screen_shots", null));
        }
    }

    /** The screenshot's preview (MucScreenshotClickListener opens it under code 6). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6 && resultCode == RESULT_OK && data != null) {
            sendImage(data.getStringExtra("image"));
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            faceView.loadPacks();
        }
    }

    /** An image is compressed (a gif stays as it is), then sent by FensaRexCallback. */
    public void sendImage(String path) {
        Luban.with(this).ignoreBy(100).setTargetDir(getCacheDir().getPath()).filter(new MucNonGifFilter(this))
                .setCompressListener(new FensaRexCallback(this)).load(path).launch();
    }

    /** The recorder's video. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(VideoSendEvent event) {
        if (ChatActivity.recorderHost.get() == this) {
            File file = new File(event.path);
            ChatMessage message = new ChatMessage();
            message.setType(XmppMessage.TYPE_VIDEO);
            message.setFilePath(file.getPath());
            message.setFileSize((int) file.length());
            message.setTimeLen(event.seconds);
            send(message);
        }
    }

    /** Sends an image file, with its size. */
    public void sendFile(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        ChatMessage message = new ChatMessage();
        message.setType(XmppMessage.TYPE_IMAGE);
        message.setFilePath(file.getPath());
        message.setFileSize((int) file.length());
        message.setLocation_x(String.valueOf(bounds.outWidth));
        message.setLocation_y(String.valueOf(bounds.outHeight));
        send(message);
    }

    /** Goes out to the room once its file is on the server; a failed upload fails the message. */
    public final UploadHelper.UploadListener uploadListener = new UploadHelper.UploadListener() {
        @Override
        public void onSuccess(String toUserId, ChatMessage message) {
            MessageSender.sendMucChatMessage(toUserId, message);
        }

        @Override
        public void onFailure(String toUserId, ChatMessage message) {
            UploadingFileDao.getInstance().deleteUploadingFile(myUserId, message.getPacketId());
            MessageSender.failed(myUserId, toUserId, message.getPacketId());
        }
    };

    /** Shows and sends a message to the room; one with a file goes out when the file is uploaded. */
    public void send(ChatMessage message) {
        message.setFromUserId(myUserId);
        message.setFromUserName(myUserName);
        message.setToUserId(roomJid);
        message.setMySend(true);
        message.setUpload(TextUtils.isEmpty(message.getFilePath()));
        message.setPacketId(UiUtils.randomUuid());
        message.setDoubleTimeSend(TimeUtils.nowDouble());
        message.setTimeSend((long) message.getDoubleTimeSend());
        ChatMessageDao.getInstance().saveNewSingleChatMessage(myUserId, roomJid, message);
        packetIdMap.put(message.getPacketId(), roomJid);
        messages.add(message);
        adapter.notifyItemInserted(messages.size() - 1);
        contentView.scrollToBottom();
        if (message.isUpload()) {
            MessageSender.sendMucChatMessage(roomJid, message);
        } else {
            UploadingFileDao.getInstance().createUploadingFile(new UploadingFile(myUserId, roomJid, message.getPacketId()));
            UploadHelper.uploadFile(this, coreManager, coreManager.selfStatus.accessToken, myUserId, roomJid, message, uploadListener);
        }
        ChatUtils.sendMsgUiUpdate(this);
    }

    @Override
    public void onReplyClick(ChatMessage message) {
        replyMessage = message;
        chatBottomView.getmChatEdit().setHint(getString(R.string.msg_reply_hint, message.getFromUserName(), message.getContent()));
    }

    /** A quoted message that the list does not hold: the room's messages from it on. */
    public void locateMessage(ChatMessage reply) {
        AsyncRunner.runInBackgroundWithErrorHandler(this, new MucReplyQueryErrorHandler(reply),
                new MucLocateMessageCallback(this, new ChatMessage(reply.getObjectId()), reply));
    }

    @Override
    public void onResendClick(ChatMessage message) {
        int index = messages.indexOf(message);
        if (index < 0) {
            return;
        }
        ChatMessageDao.getInstance().deleteSingleChatMessage(myUserId, roomJid, message.getPacketId());
        messages.remove(index);
        packetIdMap.remove(message.getPacketId());
        adapter.notifyItemRemoved(index);
        int type = message.getType();
        if (type == XmppMessage.TYPE_IMAGE || type == XmppMessage.TYPE_VIDEO || type == XmppMessage.TYPE_GIF) {
            // the copy goes out as a message being sent, not as a failed one
            message.setMessageState(0);
            send(message);
        } else {
            sendText(message.getContent());
        }
    }

    @Override
    public void onSendResult(int state, String packetId) {
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage shown = messages.get(i);
            if (TextUtils.equals(shown.getPacketId(), packetId)) {
                ChatMessage stored = ChatMessageDao.getInstance().findMsgById(myUserId, roomJid, packetId);
                if (stored != null) {
                    shown.setMessageState(stored.getMessageState());
                    shown.setSendRead(stored.isSendRead());
                }
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public boolean onMessageReceived(String fromUserId, ChatMessage message, boolean isGroupMessage) {
        if (!isGroupMessage || !TextUtils.equals(fromUserId, roomJid)) {
            return false;
        }
        if (packetIdMap.put(message.getPacketId(), roomJid) == null) {
            messages.add(message);
            adapter.notifyItemInserted(messages.size() - 1);
            contentView.scrollToBottom();
            sendReadReceipts(java.util.Collections.singletonList(message));
        }
        return true;
    }

    /** Where the room shows who read: the others' messages shown here are read, each told once. */
    public void sendReadReceipts(List<ChatMessage> shown) {
        for (ChatMessage message : shown) {
            if (showRead && !message.isMySend() && !message.isSendRead() && message.getType() != XmppMessage.TYPE_TIP) {
                message.setSendRead(true);
                ChatMessageDao.getInstance().updateMessageRead(myUserId, roomJid, message.getPacketId());
                MessageSender.sendReadReceipt(roomJid, "groupchat", message);
            }
        }
    }
}
