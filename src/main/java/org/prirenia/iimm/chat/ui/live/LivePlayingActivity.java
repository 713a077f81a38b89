/*
 * Runs the viewer's live room screen. onCreate reads the room id, jid and host id from the intent,
 * wires the views, registers the activity for incoming chat messages, starts the stream, and posts
 * the enter, detail and gift list requests, whose callbacks get the activity. On entry,
 * onEnterSuccess joins the IM room and loads history and members. Room messages, sent or received,
 * pass through show into chatMessages, the list LiveChatView draws. onDestroy undoes the
 * registration, the room join and the stream; startStream and stopStream are the points
 * PushFlowActivity replaces.
 */
package org.prirenia.iimm.chat.ui.live;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.ui.MemberActionPopup;
import app.im.client.core.xmpp.ListenerRegistry;
import app.im.client.core.xmpp.listener.ChatMessageListener;
import app.live.gift.GiftDialog;
import app.live.gift.MemberDialog;
import app.live.player.ActivityHolder;
import app.live.player.AttentionCallback;
import app.live.player.BarrageToggleListener;
import app.live.player.CloseClickListener;
import app.live.player.EmptyResultCallback;
import app.live.player.GiftListCallback;
import app.live.player.GiftSendCallback;
import app.live.player.KeyboardLayoutListener;
import app.live.player.LiveDetailCallback;
import app.live.player.LiveMessageRefreshListener;
import app.live.player.LivePlayingEnterCallback;
import app.live.player.MemberItemClickListener;
import app.live.player.MemberTarget;
import app.live.player.PlayerInfoListener;
import app.live.player.ScrollHelper;
import app.live.player.member.MemberAdapter;
import app.net.callback.ArrayResultCallback;
import app.net.request.PostRequest;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.text.TextHelper;
import app.xmpp.MessageSender;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.AddAttentionResult;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.live.bean.Detail;
import org.prirenia.iimm.chat.ui.live.bean.Gift;
import org.prirenia.iimm.chat.ui.live.bean.GiftItem;
import org.prirenia.iimm.chat.ui.live.bean.GiftS;
import org.prirenia.iimm.chat.ui.live.bean.Member;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Watching a live room: the room's stream (extra "live_get_flow"), its host with follow, the
 * members, and the room's chat, which goes through the IM layer as a group's does (the room's jid is
 * the conversation): text, barrage (shown over the video) and gifts.
 */
public class LivePlayingActivity extends BaseActivity implements ChatMessageListener {
    /** A barrage: its text flies over the video. */
    public static final int TYPE_BARRAGE = 910;
    /** From the server: a member sent a gift; content the gift's id. */
    public static final int TYPE_GIFT = 911;
    /** From the server: a member was put out of the room; objectId their id. */
    public static final int TYPE_KICKED = 912;

    /**
     * Handed to the gift dialog as is, so the dialog shows whatever entries have arrived by the
     * time it opens.
     */
    public ArrayList<Gift> gifts = new ArrayList<>();
    public String loginUserId;
    public String loginNickName;
    public String accessToken;
    public final List<String> lastGiftNames = new ArrayList<>();
    public GiftView giftView;
    public View attentionView;
    public Detail detail;
    public ImageView avatarView;
    public TextView nickNameView;
    public ImageView infoAvatarView;
    public TextView infoNickNameView;
    public TextView barrageView;
    /**
     * Picks the type of the next sent message: barrage when true, plain text otherwise.
     */
    public boolean isBarrage;
    public EditText chatInput;
    public View barrageButton;
    /**
     * roomJid and chatId get the same intent value; roomJid is the conversation id for sending,
     * saving and filtering incoming messages.
     */
    public String roomJid;
    public String roomId;
    public String chatId;
    public String hostId;
    public View rootView;
    public View headerBar;
    public View bottomBar;
    public View inputBar;
    public MemberActionPopup memberDialog;
    public MemberAdapter memberAdapter;
    /**
     * The same list object LiveChatView draws (assigned in onCreate); final so that shared
     * reference stays valid.
     */
    public final List<ChatMessage> chatMessages = new ArrayList<>();
    public int minMessageId;
    public int pageSize = 20;
    public boolean hasMore = true;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SmartRefreshLayout refreshLayout;
    public LiveChatView chatContentView;
    public IMediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);
        getTitleBar().setup();
        // Read before any request is built, because params() and the listeners use the token and
        // user id.
        loginUserId = coreManager.user.getUserId();
        loginNickName = coreManager.user.getNickName();
        accessToken = coreManager.selfStatus.accessToken;
        roomId = getIntent().getStringExtra("live_room_id");
        roomJid = chatId = getIntent().getStringExtra("live_room_j_id");
        hostId = getIntent().getStringExtra("live_room_person_id");

        rootView = findViewById(R.id.live_root);
        headerBar = findViewById(R.id.live_header);
        bottomBar = findViewById(R.id.live_bottom);
        inputBar = findViewById(R.id.live_input);
        avatarView = findViewById(R.id.live_avatar);
        nickNameView = findViewById(R.id.live_nick);
        infoAvatarView = findViewById(R.id.live_info_avatar);
        infoNickNameView = findViewById(R.id.live_info_nick);
        attentionView = findViewById(R.id.live_attention);
        barrageView = findViewById(R.id.live_barrage_text);
        giftView = findViewById(R.id.live_gift_view);
        chatInput = findViewById(R.id.live_chat_input);
        barrageButton = findViewById(R.id.live_barrage_btn);
        refreshLayout = findViewById(R.id.live_refresh);
        chatContentView = findViewById(R.id.live_chat);
        // Shares the list instead of copying it, so show() only has to append and notify.
        chatContentView.messages = chatMessages;
        memberAdapter = new MemberAdapter(this);
        AdapterView<?> memberList = findViewById(R.id.live_members);
        ((android.widget.GridView) memberList).setAdapter(memberAdapter);
        memberList.setOnItemClickListener(new MemberItemClickListener(this));

        // The host sees no follow button for their own room.
        attentionView.setVisibility(loginUserId.equals(hostId) ? View.GONE : View.VISIBLE);
        attentionView.setOnClickListener(v -> follow());
        View info = findViewById(R.id.live_info);
        // Tapping the avatar toggles the host info panel.
        avatarView.setOnClickListener(v -> info.setVisibility(info.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.live_close).setOnClickListener(new CloseClickListener(this));
        barrageButton.setOnClickListener(new BarrageToggleListener(this));
        findViewById(R.id.live_chat_open).setOnClickListener(v -> openInput());
        findViewById(R.id.live_send).setOnClickListener(v -> sendMessage());
        findViewById(R.id.live_gift_btn).setOnClickListener(v -> showGifts());
        refreshLayout.setOnRefreshListener(new LiveMessageRefreshListener(this));
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardLayoutListener(new ScrollHelper(this, inputBar), rootView, new ActivityHolder(this)));
        // Registers for incoming messages; onDestroy removes it so the registry stops calling into
        // a finished activity.
        ListenerRegistry.getInstance().listeners.add(this);

        // The stream starts before the server has confirmed entry; the requests below run
        // independently, and their replies may come back in any order.
        startStream((SurfaceView) findViewById(R.id.live_surface));
        // Enter request with status "1"; params adds access_token and roomId to the two pairs
        // given here.
        post(coreManager.getConfig().liveRoomEnterUrl, params("userId", loginUserId, "status", "1"),
                new LivePlayingEnterCallback(this, Void.class, ""));
        post(coreManager.getConfig().liveRoomGetUrl, params(), new LiveDetailCallback(this, Detail.class));
        post(coreManager.getConfig().giftListUrl, params(), new GiftListCallback(this, Gift.class));
    }

    /** Plays the room's stream; the first frame (PlayerInfoListener) takes the cover away. */
    public void startStream(SurfaceView surface) {
        // A new player per call; prepareAsync returns at once, and the prepared listener starts
        // playback once data is ready.
        player = new IjkMediaPlayer();
        player.setOnInfoListener(new PlayerInfoListener(this));
        player.setOnPreparedListener(IMediaPlayer::start);
        player.setDisplay(surface.getHolder());
        try {
            player.setDataSource(getIntent().getStringExtra("live_get_flow"));
            player.prepareAsync();
        } catch (Exception e) {
            // A failing data source or prepare only shows a toast; the player is left unstarted,
            // and the screen stays open.
            ToastUtils.showShortToast(getString(R.string.net_exception));
        }
    }

    /**
     * The server let the user in: the room's messages are kept from now on, the last page of them
     * shows and the members load.
     */
    public static void onEnterSuccess(LivePlayingActivity activity, String password, boolean isPush, boolean loadMembers) {
        // Joining the IM room is what lets onMessageReceived get this room's messages; the refresh
        // listener is then run directly to fetch the first history page without a pull gesture.
        // password and isPush are not read.
        MessageSender.joinLiveRoom(activity.roomJid);
        new LiveMessageRefreshListener(activity).onRefresh(activity.refreshLayout);
        if (loadMembers) {
            activity.loadMembers();
        }
    }

    /**
     * Takes key/value pairs in turn. params("toUserId", "7") gives access_token, roomId and
     * toUserId=7. A trailing key without a value is dropped by the i + 1 bound, and a repeated key
     * overwrites, so a "roomId" pair would replace the room's id.
     */
    public Map<String, String> params(String... pairs) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("roomId", roomId);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    public void post(String url, Map<String, String> params, okhttp3.Callback callback) {
        TextHelper.configureAndBuild(new PostRequest(), url, params).execute(callback);
    }

    public void loadMembers() {
        // The member list is replaced only by a successful reply with data; errors and empty
        // replies leave the old list.
        post(coreManager.getConfig().liveRoomMembersUrl, params(), new ArrayResultCallback<Member>(Member.class) {
            @Override
            public void onResponse(ArrayResult<Member> result) {
                if (result.getResultCode() == Result.CODE_SUCCESS && result.getData() != null) {
                    memberAdapter.items = result.getData();
                    memberAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        });
    }

    /** A member's card; the own record decides what the user may do to them. */
    public void onMemberClick(Member member) {
        // The viewer record starts as a plain type-3 member. It is replaced by the user's own
        // entry when the loaded list has one (the long id compared as a string, last match wins),
        // so before members load the user counts as a plain viewer.
        MemberDialog dialog = new MemberDialog();
        dialog.viewer = new Member();
        dialog.viewer.setType(3);
        for (Member m : memberAdapter.items) {
            if (String.valueOf(m.getUserId()).equals(loginUserId)) {
                dialog.viewer = m;
            }
        }
        dialog.target = member;
        dialog.listener = new MemberTarget(this, member);
        dialog.show(getSupportFragmentManager(), "member");
    }

    public void follow() {
        post(coreManager.getConfig().attentionUrl, params("toUserId", hostId), new AttentionCallback(this, AddAttentionResult.class));
    }

    public void openInput() {
        // Swaps the bottom bar for the input bar, then focuses the field before asking for the
        // keyboard so the keyboard attaches to it.
        inputBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        chatInput.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(chatInput, 0);
    }

    public void showGifts() {
        GiftDialog dialog = new GiftDialog();
        dialog.gifts = gifts;
        dialog.setArguments(new Bundle());
        // Choosing a gift posts its id with the host as recipient; the reply goes to
        // GiftSendCallback.
        dialog.selectListener = gift -> post(coreManager.getConfig().giveGiftUrl,
                params("giftId", gift.getGiftId(), "toUserId", hostId), new GiftSendCallback(this, GiftS.class));
        dialog.show(getSupportFragmentManager(), "gift");
    }

    /** Sends the input as a chat line or, in barrage mode, as a barrage. */
    public void sendMessage() {
        String text = chatInput.getText().toString().trim();
        // Whitespace-only input is trimmed to empty and sends nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ChatMessage message = new ChatMessage();
        message.setType(isBarrage ? TYPE_BARRAGE : XmppMessage.TYPE_TEXT);
        message.setContent(text);
        message.setFromUserId(loginUserId);
        message.setFromUserName(loginNickName);
        message.setToUserId(roomJid);
        message.setMySend(true);
        // A fresh random packet id per message; the send time is kept both as a double and
        // truncated to a long.
        message.setPacketId(UiUtils.randomUuid());
        message.setDoubleTimeSend(TimeUtils.nowDouble());
        message.setTimeSend((long) message.getDoubleTimeSend());
        // Saved locally under the room's jid before sending, then shown at once without waiting
        // for any echo from the server.
        ChatMessageDao.getInstance().saveNewSingleChatMessage(loginUserId, roomJid, message);
        MessageSender.sendMucChatMessage(roomJid, message);
        chatInput.setText("");
        show(message);
    }

    public void show(ChatMessage message) {
        // A barrage also goes into the chat list; the overlay holds only the latest barrage text.
        if (message.getType() == TYPE_BARRAGE) {
            barrageView.setText(message.getContent());
            barrageView.setVisibility(View.VISIBLE);
        }
        chatMessages.add(message);
        chatContentView.notifyDataChanged();
        // Scrolls to the newest line after each append.
        chatContentView.setSelection(chatMessages.size() - 1);
    }

    @Override
    public boolean onMessageReceived(String fromUserId, ChatMessage message, boolean isGroupMessage) {
        // Only group messages from this room's jid are handled; anything else returns false
        // untouched.
        if (!isGroupMessage || !fromUserId.equals(roomJid)) {
            return false;
        }
        if (message.getType() == TYPE_KICKED) {
            // If the user themself was put out, the screen toasts, leaves the room and closes
            // without showing the notice. Another member's removal reloads the members, and the
            // notice still shows below.
            if (loginUserId.equals(message.getObjectId())) {
                ToastUtils.showShortToast(getString(R.string.live_kicked));
                MessageSender.leaveRoom(roomJid);
                finish();
                return true;
            }
            loadMembers();
        } else if (message.getType() == TYPE_GIFT) {
            // The gift's name comes from UiUtils.getStringPref keyed by the content, and its
            // picture from the same lookup keyed by that name.
            GiftItem item = new GiftItem();
            item.setGiftUi(message.getFromUserId());
            item.setGiftUn(message.getFromUserName());
            item.setName(UiUtils.getStringPref(this, message.getContent()));
            item.setPhoto(UiUtils.getStringPref(this, item.getName()));
            giftView.setGift(item);
            giftView.addCount(1);
        }
        // Every handled room message, gifts and other members' removals included, ends up as a
        // chat line.
        show(message);
        return true;
    }

    @Override
    public void onSendResult(int state, String packetId) {
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no message arrives while teardown runs, then leaves the room,
        // reports the quit, stops the stream, and calls super last.
        ListenerRegistry.getInstance().listeners.remove(this);
        MessageSender.leaveRoom(roomJid);
        post(coreManager.getConfig().liveRoomQuitUrl, params(), new EmptyResultCallback(this, Void.class));
        stopStream();
        super.onDestroy();
    }

    public void stopStream() {
        player.release();
    }
}
