package org.prirenia.iimm.chat.ui.message;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.callbacks.ChatActivityFaceProvider;
import com.alibaba.fastjson.JSON;

import app.chat.callbacks.ChatLocateMessageCallback;
import app.call.CallInviteHandler;
import app.chat.callbacks.ChatEmojiShopClick;
import app.chat.messageaction.MoreSelectedActionListener;
import app.chat.callbacks.ChatCameraRecordPermission;
import app.chat.callbacks.ChatClickAction;
import app.chat.callbacks.ChatFileCallback;
import app.chat.callbacks.ChatNonGifFilter;
import app.chat.callbacks.ChatRecordPermission;
import app.chat.callbacks.ChatRefreshListener;
import app.chat.callbacks.ChatReplyQueryErrorHandler;
import app.chat.callbacks.LocationPermissionRunnable;
import app.chat.callbacks.ChatScrollToBottom;
import app.chat.callbacks.FriendInfoCallback;
import app.chat.callbacks.ShowKeyboardTask;
import app.chat.callbacks.ReadDelScrollListener;
import app.chat.callbacks.ResendMessageTask;
import app.chat.callbacks.SingleRoamHistoryCallback;
import app.chat.media.UploadHelper;
import app.chat.ui.ContactSelectPopup;
import app.chat.ui.adapter.VideoFileEvent;
import app.chat.ui.adapter.VideoSendEvent;
import app.chat.messageaction.MessageHolderCallback;
import app.chat.util.ChatUtils;
import app.im.client.core.xmpp.ListenerRegistry;
import app.im.client.core.xmpp.listener.ChatMessageListener;
import app.net.request.PostRequest;
import app.note.GlideImageLoader;
import app.chat.callbacks.ChatCourseCallback;
import app.chat.group.create.CourseNameDialog;
import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;
import app.util.AppConfig;
import app.util.AsyncRunner;
import app.util.TimeUtils;
import app.util.UiUtils;
import app.voice.RecordButtonController;
import app.video.ui.ImageResultEvent;
import app.voice.RecordCallback;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Contact;
import org.prirenia.iimm.chat.ui.contacts.SendContactsActivity;
import org.prirenia.iimm.chat.ui.message.single.SetChatBackActivity;
import org.prirenia.iimm.chat.bean.collection.CollectionEvery;
import org.prirenia.iimm.chat.ui.me.MyCollection;
import org.prirenia.iimm.chat.audio_x.VoicePlayer;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.bean.UploadingFile;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.ChatRecord;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.db.dao.UploadingFileDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.emoji.CustomBqManageActivity;
import org.prirenia.iimm.chat.view.ChatBottomView;
import org.prirenia.iimm.chat.view.ChatFaceView;
import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

import top.zibin.luban.Luban;

/**
 * The one-to-one chat with a friend, passed as the "friend" extra (or by id as "fromUserId"):
 * the messages, newest at the bottom, older pages on a pull from the local store and then from
 * the server's roaming history; the input bar sends text. Messages that arrive while it is open
 * are shown and answered with read receipts. The "more" panel sends attachments: each file is
 * uploaded first, and its message goes out with the file's URL.
 */
public class ChatActivity extends BaseActivity implements ChatMessageListener, MessageHolderCallback,
        ChatBottomView.ChatBottomListener {
    public static int TAG;
    public static int requestCode;
    public static final int REQUEST_ALBUM = 2;
    /** MapPickerActivity's answer: the picked place. */
    public static final int REQUEST_LOCATION = 5;
    /** MyCollection's answer: the collected item picked to send. */
    public static final int REQUEST_COLLECTION = 6;
    /** SendContactsActivity's answer: the phone contacts picked to send. */
    public static final int REQUEST_CONTACTS = 7;
    public Friend chatUser;
    /** The partner's id. */
    public String chatId;
    public String myUserId;
    public String myUserName;
    public List<ChatMessage> messages = new ArrayList<>();
    /** The shown messages' packet ids, each mapped to the conversation. */
    public Map<String, String> packetIdMap = new HashMap<>();
    public MucChatContentView contentView;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public SmartRefreshLayout refreshLayout;
    public ChatBottomView chatBottomView;
    public View morePanel;
    /** Hold to talk: shown in voice input. */
    public View recordButton;
    /** The friend picker of the card button. */
    public ContactSelectPopup cardPopup;
    public boolean hasMore = true;
    /** The send time (seconds) at or before which the next older page starts. */
    public long timeCursor;
    public int timeLimit = AppConfig.PAGE_SIZE;
    /** The failed message that ResendMessageTask sends again. */
    public String pendingPacketId;
    /** How long a read burn-after-reading message stays on the reader's screen. */
    public static final long READ_DEL_MILLIS = 10000;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The face panel, and what its sticker tabs and shop button do here. */
    public ChatFaceView faceView;
    public ChatFaceView.FaceTabs faceTabs;
    public ChatFaceView.FaceGridCallback faceGridCallback;
    public ChatFaceView.FaceListCallback faceListCallback;
    /** The message the next text quotes ("reply" in its menu); null for a plain text. */
    public ChatMessage replyMessage;
    /** When a course recording started (seconds), or 0. */
    public double courseStartTime;
    /** The chat or group chat whose camera opened the recorder: it sends what is recorded. */
    public static java.lang.ref.WeakReference<android.app.Activity> recorderHost = new java.lang.ref.WeakReference<>(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);
        getTitleBar().setup();
        myUserId = coreManager.getUserId();
        myUserName = coreManager.user == null ? null : coreManager.user.getNickName();
        chatUser = (Friend) getIntent().getSerializableExtra("friend");
        if (chatUser == null && getIntent().getStringExtra("fromUserId") != null) {
            chatUser = FriendDao.getInstance().getFriend(myUserId, getIntent().getStringExtra("fromUserId"));
        }
        if (chatUser == null) {
            finish();
            return;
        }
        // the partner's id, which ResendMessageTask looks stored messages up under
        getIntent().putExtra("fromUserId", chatUser.getUserId());
        chatId = chatUser.getUserId();
        ((TextView) findViewById(R.id.tv_title_center)).setText(chatUser.getShowName());
        contentView = findViewById(R.id.chat_content_view);
        contentView.callback = this;
        contentView.locateListener = this::locateMessage;
        contentView.forwardListener = v -> contentView.setMoreSelectMode(false);
        findViewById(R.id.tv_title_right).setOnClickListener(new ChatScrollToBottom(this));
        findViewById(R.id.chat_forward_btn).setOnClickListener(v -> contentView.showForwardDialog());
        findViewById(R.id.chat_select_cancel).setOnClickListener(v -> contentView.setMoreSelectMode(false));
        // the picked images become the user's custom stickers
        findViewById(R.id.chat_emoji_add_btn).setOnClickListener(v -> {
            new MoreSelectedActionListener(contentView).onCancel();
            contentView.setMoreSelectMode(false);
        });
        recyclerView = contentView;
        adapter = contentView.adapter;
        contentView.setData(messages);
        recyclerView.addOnScrollListener(new ReadDelScrollListener(this));
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new ChatRefreshListener(this));
        chatBottomView = findViewById(R.id.chat_bottom_view);
        chatBottomView.listener = this;
        initFaceView();
        showCallButton(R.id.chat_voice_call, 0);
        showCallButton(R.id.chat_video_call, 1);
        morePanel = findViewById(R.id.chat_more_panel);
        findViewById(R.id.chat_more_btn).setOnClickListener(new ChatClickAction(this));
        findViewById(R.id.chat_album_btn).setOnClickListener(v -> EasyPhotos.createAlbum(this, false, false, GlideImageLoader.instance)
                .setFileProviderAuthority(getPackageName() + ".fileprovider").setCount(9).start(REQUEST_ALBUM));
        findViewById(R.id.chat_course_record).setOnClickListener(v -> recordCourse((TextView) v));
        recordButton = findViewById(R.id.chat_record_btn);
        RecordButtonController recorder = new RecordButtonController(this);
        recorder.callback = new RecordCallback() {
            @Override
            public void onPopupShow() {
                VoicePlayer.getInstance().stopIfPlaying();
            }

            @Override
            public void onRecordDone() {
            }

            @Override
            public void onRecordFinished(String path, int seconds) {
                sendVoice(new File(path), seconds);
            }
        };
        recordButton.setOnTouchListener(recorder);
        findViewById(R.id.chat_voice_btn).setOnClickListener(v -> {
            if (recordButton.getVisibility() == View.VISIBLE) {
                setInputType(0);
            } else {
                new ChatRecordPermission(this).run();
            }
        });
        findViewById(R.id.chat_location_btn).setOnClickListener(v -> new LocationPermissionRunnable(this).run());
        findViewById(R.id.chat_collection_btn).setOnClickListener(v -> startActivityForResult(
                new Intent(this, MyCollection.class).putExtra("IS_SEND_COLLECTION", true), REQUEST_COLLECTION));
        findViewById(R.id.chat_camera_btn).setOnClickListener(v -> {
            recorderHost = new java.lang.ref.WeakReference<>(this);
            morePanel.setVisibility(View.GONE);
            new ChatCameraRecordPermission(this).run();
        });
        findViewById(R.id.chat_long_voice_btn).setOnClickListener(v -> {
            recorderHost = new java.lang.ref.WeakReference<>(this);
            startActivity(new Intent(this, com.iimm.im.audio.VoiceRecordActivity.class));
        });
        EventBus.getDefault().register(this);
        chatBottomView.getmShotsLl().setOnClickListener(new app.chat.callbacks.ChatScreenshotClickListener(this));
        findViewById(R.id.chat_contacts_btn).setOnClickListener(v -> startActivityForResult(
                new Intent(this, SendContactsActivity.class), REQUEST_CONTACTS));
        findViewById(R.id.chat_card_btn).setOnClickListener(v -> {
            cardPopup = new ContactSelectPopup(this, friends -> {
                for (Friend friend : friends) {
                    sendCard(friend);
                }
            });
            cardPopup.showAtLocation(getWindow().getDecorView(), android.view.Gravity.CENTER, 0, 0);
            morePanel.setVisibility(View.GONE);
        });
        findViewById(R.id.chat_file_btn).setOnClickListener(v -> {
            new app.chat.ui.FilePickerDialog(this, files -> {
                for (File file : files) {
                    sendDocument(file);
                }
            }).show();
            morePanel.setVisibility(View.GONE);
        });
        ListenerRegistry.getInstance().listeners.add(this);
        requestFriendInfo();
        // opened from a search hit: the conversation from that message on
        if (getIntent().getBooleanExtra("isserch", false) && getIntent().getDoubleExtra("jilu_id", 0) > 0) {
            loadFrom(getIntent().getDoubleExtra("jilu_id", 0));
        } else {
            loadMessages(false, 0, true);
        }
    }

    /** The partner's user info: a public account, or the friendship as the server has it now. */
    public void requestFriendInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("userId", chatUser.getUserId());
        new PostRequest().setUrl(coreManager.getConfig().userGetUrl).addParams(params).build()
                .execute(new FriendInfoCallback(this, User.class));
    }

    /** A public account (user type 2) takes no calls: the input bar's call buttons go. */
    public void handleDisabledUser() {
        chatBottomView.findViewById(R.id.chat_voice_call).setVisibility(View.GONE);
        chatBottomView.findViewById(R.id.chat_video_call).setVisibility(View.GONE);
    }

    public void initFaceView() {
        faceView = findViewById(R.id.chat_face_view);
        faceGridCallback = new ChatEmojiShopClick(this);
        faceListCallback = this::sendSticker;
        faceTabs = new ChatFaceView.FaceTabs() {
            @Override
            public void openManage() {
                startActivity(new Intent(ChatActivity.this, CustomBqManageActivity.class));
            }

            @Override
            public void sendEmoji(boolean custom, String packId, String mean, String url, String thumbUrl) {
                sendSticker(custom, packId, mean, url, thumbUrl);
            }
        };
        faceView.setup(new ChatActivityFaceProvider(this), this::insertEmoji);
        findViewById(R.id.chat_face_btn).setOnClickListener(v -> faceView.toggle());
    }

    /** An emoji goes into the input at the cursor (at the end without focus); "[del]" deletes back. */
    public void insertEmoji(SpannableString emoji) {
        android.widget.EditText edit = chatBottomView.mChatEdit;
        if ("[del]".equals(emoji.toString())) {
            ChatUtils.deleteLastChar(edit);
        } else {
            edit.getText().insert(edit.hasFocus() ? edit.getSelectionStart() : edit.length(), emoji);
        }
    }

    /** A sticker goes out as its image's URL. */
    public void sendSticker(boolean custom, String packId, String mean, String url, String thumbUrl) {
        ChatMessage message = new ChatMessage();
        message.setType(XmppMessage.TYPE_GIF);
        message.setContent(url);
        send(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (chatUser != null) {
            FriendDao.getInstance().markUserMessageRead(myUserId, chatUser.getUserId());
            SetChatBackActivity.apply(this, refreshLayout, chatUser.getUserId());
            ChatUtils.sendMsgUiUpdate(this);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        ListenerRegistry.getInstance().listeners.remove(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A call button of the input bar: a voice (0) or video (1) call with the friend. */
    public void showCallButton(int id, int type) {
        View button = chatBottomView.findViewById(id);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> CallInviteHandler.instance.requestAgoraAndStart(type, myUserId,
                chatUser.getUserId(), myUserName, chatUser.getShowName(), 0, null));
    }

    /**
     * Loads a page of stored messages: the latest (older false) or the one before the oldest
     * shown. An empty older page asks the server's roaming history.
     */
    public void loadMessages(boolean older, int position, boolean scrollToBottom) {
        if (!older) {
            messages.clear();
            packetIdMap.clear();
            timeCursor = Long.MAX_VALUE;
        } else if (!messages.isEmpty()) {
            timeCursor = messages.get(0).getTimeSend();
        }
        // the cursor is a second and the query includes it: the shown messages of that second come
        // again, so a page reads that many more
        timeLimit = AppConfig.PAGE_SIZE;
        for (ChatMessage shown : messages) {
            timeLimit += shown.getTimeSend() == timeCursor ? 1 : 0;
        }
        List<ChatMessage> page = ChatMessageDao.getInstance().getSingleChatMessages(myUserId, chatUser.getUserId(), timeCursor, timeLimit);
        List<ChatMessage> added = new ArrayList<>();
        for (ChatMessage message : page) {
            if (packetIdMap.put(message.getPacketId(), chatUser.getUserId()) == null) {
                added.add(0, message);
            }
        }
        if (older && added.isEmpty()) {
            loadRoamingHistory();
            return;
        }
        messages.addAll(0, added);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        if (scrollToBottom) {
            contentView.scrollToBottom();
        } else {
            contentView.scrollToPosition(position);
        }
        sendReadReceipts(added);
    }

    /** The stored messages from the one sent at time (a search hit) on, that one at the top. */
    public void loadFrom(double time) {
        ChatMessage target = new ChatMessage();
        target.setDoubleTimeSend(time);
        List<ChatMessage> found = ChatMessageDao.getInstance().searchFromMessage(this, myUserId, chatUser.getUserId(), target);
        for (ChatMessage message : found) {
            packetIdMap.put(message.getPacketId(), chatUser.getUserId());
        }
        messages.addAll(found);
        adapter.notifyDataSetChanged();
        contentView.scrollToPosition(0);
        sendReadReceipts(found);
    }

    /** The pull on the list: the next older page. */
    public void setRefreshing(boolean scrollToBottom) {
        loadMessages(true, 0, scrollToBottom);
    }

    public void loadRoamingHistory() {
        if (!hasMore) {
            refreshLayout.finishRefresh();
            refreshLayout.setEnableRefresh(false);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("withUserId", chatUser.getUserId());
        // the exact send time of the oldest shown message: the server's page is older than it
        params.put("endTime", messages.isEmpty() ? String.valueOf(timeCursor) : String.valueOf(messages.get(0).getDoubleTimeSend()));
        params.put("pageSize", String.valueOf(AppConfig.PAGE_SIZE));
        new PostRequest().setUrl(coreManager.getConfig().chatHistoryUrl).addParams(params).build()
                .execute(new SingleRoamHistoryCallback(this, ChatRecord.class));
    }

    /**
     * Starts recording a course, or ends it: the own messages sent here since the start become a
     * course under the name asked for.
     */
    public void recordCourse(TextView button) {
        if (courseStartTime == 0) {
            courseStartTime = TimeUtils.nowDouble();
            button.setText(R.string.course_recording);
            ToastUtils.showShortToast(getString(R.string.course_record_started));
            return;
        }
        List<String> ids = new ArrayList<>();
        for (ChatMessage message : messages) {
            if (message.isMySend() && message.getDoubleTimeSend() >= courseStartTime) {
                ids.add(message.getPacketId());
            }
        }
        courseStartTime = 0;
        button.setText(R.string.course_record);
        if (ids.isEmpty()) {
            ToastUtils.showShortToast(getString(R.string.course_record_empty));
            return;
        }
        new CourseNameDialog(this, name -> {
            Map<String, String> params = new HashMap<>();
            params.put("access_token", coreManager.selfStatus.accessToken);
            params.put("courseName", name);
            params.put("messageIds", TextUtils.join(",", ids));
            ProgressDialogs.show(this);
            new PostRequest().setUrl(coreManager.getConfig().courseAddUrl).addParams(params).build()
                    .execute(new ChatCourseCallback(this, Void.class));
        }).show();
    }

    @Override
    public void sendText(String text) {
        ChatMessage message = new ChatMessage();
        message.setType(XmppMessage.TYPE_TEXT);
        message.setContent(text);
        if (replyMessage != null) {
            message.setType(XmppMessage.TYPE_REPLY);
            message.setObjectId(JSON.toJSONString(replyMessage));
            replyMessage = null;
            chatBottomView.getmChatEdit().setHint(null);
        }
        send(message);
    }

    @Override
    public void onReplyClick(ChatMessage message) {
        replyMessage = message;
        chatBottomView.getmChatEdit().setHint(getString(R.string.msg_reply_hint, message.getFromUserName(), message.getContent()));
        chatBottomView.post(new ShowKeyboardTask(this, (android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)));
    }

    /** The multi-select mode swaps the input bar for the forward bar. */
    @Override
    public void onMoreSelectMode(boolean on) {
        findViewById(R.id.chat_select_bar).setVisibility(on ? View.VISIBLE : View.GONE);
        chatBottomView.setVisibility(on ? View.GONE : View.VISIBLE);
    }

    /** A quoted message that the list does not hold: the conversation from it on. */
    public void locateMessage(ChatMessage reply) {
        AsyncRunner.runInBackgroundWithErrorHandler(this, new ChatReplyQueryErrorHandler(reply),
                new ChatLocateMessageCallback(this, new ChatMessage(reply.getObjectId()), reply));
    }

    /** Recalls a message the owner sent: the partner's copy and this one become a notice. */
    @Override
    public void onRecallClick(ChatMessage message) {
        ChatMessage back = new ChatMessage();
        back.setType(XmppMessage.TYPE_BACK);
        back.setContent(message.getPacketId());
        back.setFromUserId(myUserId);
        back.setFromUserName(myUserName);
        back.setToUserId(chatUser.getUserId());
        back.setPacketId(UiUtils.randomUuid());
        back.setDoubleTimeSend(TimeUtils.nowDouble());
        back.setTimeSend((long) back.getDoubleTimeSend());
        MessageSender.sendChatMessage(chatUser.getUserId(), back);
        ChatMessageDao.getInstance().recallMessage(myUserId, chatUser.getUserId(), message.getPacketId(), getString(R.string.msg_recalled_by_me));
        showRecalled(message.getPacketId());
        ChatUtils.sendMsgUiUpdate(this);
    }

    /** The shown copy of a recalled message takes its stored notice. */
    public void showRecalled(String packetId) {
        for (int i = 0; i < messages.size(); i++) {
            if (TextUtils.equals(messages.get(i).getPacketId(), packetId)) {
                ChatMessage stored = ChatMessageDao.getInstance().findMsgById(myUserId, chatUser.getUserId(), packetId);
                if (stored != null) {
                    messages.set(i, stored);
                    adapter.notifyItemChanged(i);
                }
                return;
            }
        }
    }

    /** Opens or closes the attachment panel. */
    public void showMore() {
        chatBottomView.hide();
        morePanel.setVisibility(morePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the sticker shop: a pack was downloaded
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            faceView.loadPacks();
        }
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_ALBUM) {
            List<Photo> photos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
            List<String> paths = new ArrayList<>();
            for (Photo photo : photos) {
                paths.add(photo.path);
            }
            sendImages(paths);
        } else if (requestCode == REQUEST_LOCATION) {
            ChatMessage message = new ChatMessage();
            message.setType(XmppMessage.TYPE_LOCATION);
            message.setLocation_x(String.valueOf(data.getDoubleExtra("latitude", 0)));
            message.setLocation_y(String.valueOf(data.getDoubleExtra("longitude", 0)));
            message.setObjectId(data.getStringExtra("address"));
            send(message);
        } else if (requestCode == REQUEST_COLLECTION && data.hasExtra("image")) {
            // the screenshot's preview (ChatScreenshotClickListener opens it under this code)
            sendImages(java.util.Collections.singletonList(data.getStringExtra("image")));
        } else if (requestCode == REQUEST_COLLECTION) {
            // the collected text, or the address of its image, video, voice or file, as that kind
            CollectionEvery item = JSON.parseObject(data.getStringExtra("data"), CollectionEvery.class);
            int[] kinds = {XmppMessage.TYPE_TEXT, XmppMessage.TYPE_IMAGE, 6, XmppMessage.TYPE_FILE, XmppMessage.TYPE_VOICE};
            ChatMessage message = new ChatMessage();
            message.setType(item.getType() < kinds.length ? kinds[item.getType()] : XmppMessage.TYPE_TEXT);
            message.setContent(item.getMsg());
            send(message);
        } else if (requestCode == REQUEST_CONTACTS) {
            for (Contact contact : JSON.parseArray(data.getStringExtra("contactsList"), Contact.class)) {
                sendText(contact.getToUserName() + "\n" + contact.getToTelephone());
            }
        }
        morePanel.setVisibility(View.GONE);
    }

    /** Each image but a gif is compressed, then sent by ChatFileCallback. */
    public void sendImages(List<String> paths) {
        Luban luban = Luban.with(this).ignoreBy(100).setTargetDir(getCacheDir().getPath())
                .filter(new ChatNonGifFilter(this)).setCompressListener(new ChatFileCallback(this));
        for (String path : paths) {
            luban.load(path);
        }
        luban.launch();
    }

    /** The recorder's photo. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ImageResultEvent event) {
        if (recorderHost.get() == this && event.path != null) {
            List<String> paths = new ArrayList<>();
            paths.add(event.path);
            sendImages(paths);
        }
    }

    /** The recorder's video. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(VideoSendEvent event) {
        if (recorderHost.get() == this) {
            sendVideo(new File(event.path), event.seconds);
        }
    }

    /** The long recorder's voice. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(app.chat.core2.RecordResultEvent event) {
        if (recorderHost.get() == this) {
            sendVoice(new File(event.path), (int) (event.duration / 1000));
        }
    }

    /** A screenshot just taken: the input bar offers to send it. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(org.prirenia.iimm.chat.bean.EventBusMsg event) {
        if (event.getMessageType() == app.chat.core.AppReference.SCREENSHOT) {
            chatBottomView.showShot(UiUtils.getStringPrefOrDefault(this, "screen_shots", null));
        }
    }

    /** A video picked on the device from the recorder. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(VideoFileEvent event) {
        if (recorderHost.get() == this) {
            android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
            int seconds = 0;
            try {
                try {
                    retriever.setDataSource(event.file.getPath());
                    String millis = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                    seconds = millis == null ? 0 : (int) (Long.parseLong(millis) / 1000);
                } finally {
                    retriever.release();
                }
            } catch (RuntimeException | IOException e) {
                // unknown length
            }
            sendVideo(event.file, seconds);
        }
    }

    /** Sends a video of the given seconds. */
    public void sendVideo(File file, int seconds) {
        ChatMessage message = new ChatMessage();
        message.setType(XmppMessage.TYPE_VIDEO);
        message.setFilePath(file.getPath());
        message.setFileSize((int) file.length());
        message.setTimeLen(seconds);
        send(message);
    }

    /** Switches the input: 1 voice (hold to talk), else text. */
    public void setInputType(int type) {
        recordButton.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        morePanel.setVisibility(View.GONE);
    }

    /** Sends a voice recording of the given seconds. */
    public void sendVoice(File file, int seconds) {
        ChatMessage message = new ChatMessage();
        message.setType(XmppMessage.TYPE_VOICE);
        message.setFilePath(file.getPath());
        message.setFileSize((int) file.length());
        message.setTimeLen(seconds);
        send(message);
    }

    /** Sends a person's card. */
    public void sendCard(Friend friend) {
        ChatMessage message = new ChatMessage();
        message.setType(XmppMessage.TYPE_CARD);
        message.setObjectId(friend.getUserId());
        message.setContent(friend.getNickName());
        send(message);
    }

    /** Sends a file, with its name and size. */
    public void sendDocument(File file) {
        ChatMessage message = new ChatMessage();
        message.setType(XmppMessage.TYPE_FILE);
        message.setFilePath(file.getPath());
        message.setFileSize((int) file.length());
        message.setObjectId(file.getName());
        send(message);
    }

    /** Sends an image file, with its size. */
    public void sendFile(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException e) {
            return;
        }
        ChatMessage message = new ChatMessage();
        message.setType(XmppMessage.TYPE_IMAGE);
        message.setFilePath(file.getPath());
        message.setFileSize((int) file.length());
        message.setLocation_x(String.valueOf(bounds.outWidth));
        message.setLocation_y(String.valueOf(bounds.outHeight));
        send(message);
    }

    /** Goes out once its file is on the server; a failed upload fails the message. */
    public final UploadHelper.UploadListener uploadListener = new UploadHelper.UploadListener() {
        @Override
        public void onSuccess(String toUserId, ChatMessage message) {
            MessageSender.sendChatMessage(toUserId, message);
        }

        @Override
        public void onFailure(String toUserId, ChatMessage message) {
            UploadingFileDao.getInstance().deleteUploadingFile(myUserId, message.getPacketId());
            MessageSender.failed(myUserId, toUserId, message.getPacketId());
        }
    };

    public void send(ChatMessage message) {
        message.setFromUserId(myUserId);
        message.setFromUserName(myUserName);
        message.setToUserId(chatUser.getUserId());
        message.setMySend(true);
        // a message with a file goes out when the file is uploaded
        message.setUpload(TextUtils.isEmpty(message.getFilePath()));
        // burn after reading, as the friend's chat settings turn it on
        message.setIsReadDel(UiUtils.getIntPrefOrDefault(this, "message_read_fire" + chatUser.getUserId() + myUserId, 0) == 1 ? 1 : 0);
        message.setPacketId(UiUtils.randomUuid());
        message.setDoubleTimeSend(TimeUtils.nowDouble());
        message.setTimeSend((long) message.getDoubleTimeSend());
        ChatMessageDao.getInstance().saveNewSingleChatMessage(myUserId, chatUser.getUserId(), message);
        packetIdMap.put(message.getPacketId(), chatUser.getUserId());
        messages.add(message);
        adapter.notifyItemInserted(messages.size() - 1);
        contentView.scrollToBottom();
        if (message.isUpload()) {
            MessageSender.sendChatMessage(chatUser.getUserId(), message);
        } else {
            UploadingFileDao.getInstance().createUploadingFile(new UploadingFile(myUserId, chatUser.getUserId(), message.getPacketId()));
            UploadHelper.uploadFile(this, coreManager, coreManager.selfStatus.accessToken, myUserId, chatUser.getUserId(), message, uploadListener);
        }
        ChatUtils.sendMsgUiUpdate(this);
    }

    /**
     * The partner's messages shown here are read: each sender hears so once. A burn-after-reading
     * message is gone from the store once read and from the screen READ_DEL_MILLIS later.
     */
    public void sendReadReceipts(List<ChatMessage> shown) {
        for (ChatMessage message : shown) {
            if (!message.isMySend() && !message.isSendRead()) {
                message.setSendRead(true);
                ChatMessageDao.getInstance().updateMessageRead(myUserId, chatUser.getUserId(), message.getPacketId());
                MessageSender.sendReadReceipt(chatUser.getUserId(), message);
                if (message.getIsReadDel()) {
                    ChatMessageDao.getInstance().deleteSingleChatMessage(myUserId, chatUser.getUserId(), message.getPacketId());
                    handler.postDelayed(() -> removeMessage(message.getPacketId()), READ_DEL_MILLIS);
                }
            }
        }
    }

    /** Takes a message off the screen. */
    public void removeMessage(String packetId) {
        for (int i = 0; i < messages.size(); i++) {
            if (TextUtils.equals(messages.get(i).getPacketId(), packetId)) {
                messages.remove(i);
                packetIdMap.remove(packetId);
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public void onResendClick(ChatMessage message) {
        pendingPacketId = message.getPacketId();
        int index = messages.indexOf(message);
        int shown = messages.size();
        // the copy goes out as a message being sent, not as a failed one
        ChatMessageDao.getInstance().updateMessageState(myUserId, chatUser.getUserId(), pendingPacketId, 0);
        new ResendMessageTask(this).run();
        if (index >= 0 && messages.size() > shown) {
            // the resent copy replaces the failed one
            ChatMessageDao.getInstance().deleteSingleChatMessage(myUserId, chatUser.getUserId(), message.getPacketId());
            messages.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }

    @Override
    public void onSendResult(int state, String packetId) {
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage shown = messages.get(i);
            if (TextUtils.equals(shown.getPacketId(), packetId)) {
                ChatMessage stored = ChatMessageDao.getInstance().findMsgById(myUserId, chatUser.getUserId(), packetId);
                if (stored != null) {
                    shown.setMessageState(stored.getMessageState());
                    shown.setSendRead(stored.isSendRead());
                } else if (state == MessageSender.STATE_READ) {
                    // a burn-after-reading message, burnt when it was read
                    removeMessage(packetId);
                    return;
                }
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public boolean onMessageReceived(String fromUserId, ChatMessage message, boolean isGroupMessage) {
        if (isGroupMessage || !TextUtils.equals(fromUserId, chatUser.getUserId())) {
            return false;
        }
        if (message.getType() == XmppMessage.TYPE_BACK) {
            showRecalled(message.getContent());
            return true;
        }
        if (packetIdMap.put(message.getPacketId(), fromUserId) == null) {
            messages.add(message);
            adapter.notifyItemInserted(messages.size() - 1);
            contentView.scrollToBottom();
            List<ChatMessage> shown = new ArrayList<>();
            shown.add(message);
            sendReadReceipts(shown);
        }
        return true;
    }
}
