/*
 * Lets the user pick a contact to receive an incoming share. The JSON share payload from the
 * starting intent is parsed, and the contact list is shown in a pull-to-refresh list with a letter
 * side bar. Its loading starts in the background through AsyncRunner. FriendClickListener shows a
 * confirm dialog, then saves and sends a chat message carrying the raw payload; onSendResult later
 * matches that message's packet id to mark the dialog as failed. The activity adds itself as a
 * chat message listener and registers a finish-broadcast receiver in onCreate, and removes both in
 * onDestroy, so the two methods must stay paired.
 */
package org.prirenia.iimm.chat.ui.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import app.chat.util.ChatUtils;
import app.chat.ui.adapter.FriendListAdapter;
import app.chat.model.IndexEntry;
import app.chat.callbacks.FriendInfoPopup;
import app.share.ui.ShareNewFriendCloseListener;
import app.share.ui.ShareNewFriendItemClickListener;
import app.share.ui.ShareNewFriendLoadErrorConsumer;
import app.share.ui.ShareNewFriendLoader;
import app.share.ui.ShareNewFriendRefreshListener;
import app.share.ui.ShareNewFriendSideBarListener;
import app.util.AsyncRunner;
import app.im.client.core.util.IdGenerator;
import app.util.TimeUtils;
import app.chat.ui.ConfirmDialog;
import app.im.client.core.xmpp.ListenerRegistry;
import app.im.client.core.xmpp.listener.ChatMessageListener;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.ShareBean;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class ShareNewFriend extends BaseActivity implements View.OnClickListener, ChatMessageListener {
    public static final int REQUEST_CODE = 0;
    public PullToRefreshListView refreshListView;
    public TextView letterHint;
    public SideBar sideBar;
    /**
     * Created empty in onCreate and handed to the adapter when the adapter is built.
     */
    public List<IndexEntry<Friend>> friends;
    public FriendListAdapter adapter;
    public String userId;
    /**
     * Dismissed at the start of every FriendClickListener click, so it has to be assigned before
     * any such click arrives.
     */
    public FriendInfoPopup dialog;
    /**
     * Raw JSON share payload, kept unparsed so it can be forwarded to ShareNewGroup and stored as
     * the message's object id.
     */
    public String shareContent;
    public ShareBean shareBean;
    /**
     * Latest confirm dialog; onSendResult switches it to its error state when the matching send
     * fails.
     */
    public ConfirmDialog shareDialog;
    /**
     * Most recent share message; each click replaces it, so only the latest send's packet id is
     * compared in onSendResult.
     */
    public ChatMessage message;

    public ShareNewFriend() {
        new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_share_base_new);
        this.friends = new ArrayList<>();
        this.userId = session.user.getUserId();
        shareContent = getIntent().getStringExtra("extra_share_content");
        // Parsed once so the confirm text can show the sharing app's name.
        shareBean = JSON.parseObject(shareContent, ShareBean.class);
        getSupportActionBar().hide();
        View closeView = findViewById(R.id.close);
        closeView.setOnClickListener(new ShareNewFriendCloseListener(this));
        TextView titleText = findViewById(R.id.title_tv);
        titleText.setText(InternationalizationHelper.getString("SELECT_CONTANTS"));
        refreshListView = findViewById(R.id.refresh_listview);
        View header = View.inflate(this, R.layout.header_new_share_base, null);
        // The header is added before the adapter is set, which older ListView versions require.
        refreshListView.getRefreshableView().addHeaderView(header);
        header.setOnClickListener(this);
        // Only a pull from the top of the list triggers a refresh.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new FriendListAdapter(this, friends);
        refreshListView.getRefreshableView().setAdapter(adapter);
        refreshListView.setOnRefreshListener(new ShareNewFriendRefreshListener(this));
        refreshListView.setOnItemClickListener(new ShareNewFriendItemClickListener(this));

        letterHint = findViewById(R.id.letter_hint);
        sideBar = findViewById(R.id.side_bar);
        sideBar.setTextView(letterHint);
        sideBar.setOnTouchingLetterChangedListener(new ShareNewFriendSideBarListener(this));
        // Errors from the background loader go to the error consumer, not to this method.
        AsyncRunner.runInBackgroundWithErrorHandler(this, new ShareNewFriendLoadErrorConsumer(this), new ShareNewFriendLoader(this));
        // Registration makes onSendResult receive send results; onDestroy removes it again.
        ListenerRegistry.getInstance().listeners.add(this);

        // Any broadcast with the finish action closes this screen.
        registerReceiver(finishReceiver, new IntentFilter("org.prirenia.iimm.chat.action.finish_activity"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must mirror the registrations in onCreate, or the registry and the receiver keep
        // referring to a destroyed activity.
        ListenerRegistry.getInstance().listeners.remove(this);
        unregisterReceiver(finishReceiver);
    }


    @Override
    public void onClick(View v) {
        // Opens group sharing with the same payload when the clicked view has the create-group id.
        switch (v.getId()) {
            case R.id.tv_share_create_group:
                Intent createGroup = new Intent(this, ShareNewGroup.class);
                createGroup.putExtra("extra_share_content", shareContent);
                startActivity(createGroup);
                break;
        }
    }

    @Override
    public void onSendResult(int messageId, String packetId) {
        // Results without a packet id are ignored before any UI work is done.
        if (TextUtils.isEmpty(packetId))
            return;
        // The UI refresh is requested for every result that has a packet id, not only for this
        // screen's share.
        ChatUtils.sendMsgUiUpdate(context);
        // Only a result for the pending message with code 1 shows the error; for example, a
        // matching packet id with code 0 leaves the dialog unchanged.
        if (message != null && message.getPacketId().equals(packetId) && messageId == 1) {
            if (shareDialog != null) {
                shareDialog.showErrorState();
            }
        }
    }

    @Override
    public boolean onMessageReceived(String toUserId, ChatMessage msg, boolean isGroupMessage) {
        // Incoming messages are never handled here; false is returned for each one.
        return false;
    }

    /**
     * Bound to a single friend, it reacts to clicks on the friend popup.
     */
    public class FriendClickListener implements View.OnClickListener {
        public Friend friend;

        public FriendClickListener(Friend friend) {
            this.friend = friend;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            switch (v.getId()) {
                case R.id.friend_layout:
                    // The dialog is shown before the message is built and sent, so a failing send
                    // result can still reach it.
                    shareDialog = new ConfirmDialog(ShareNewFriend.this);
                    shareDialog.confirmText = getString(R.string.sure_share_bing_share, shareBean.getAppName());
                    shareDialog.listener = new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            // Confirm only broadcasts the finish action; this screen closes
                            // through its own receiver.
                            ChatUtils.sendFinishActivity(ShareNewFriend.this);
                        }

                        @Override
                        public void onCancel() {
                            // Cancel broadcasts the finish action, opens the main screen and
                            // closes this one.
                            ChatUtils.sendFinishActivity(ShareNewFriend.this);
                            startActivity(new Intent(ShareNewFriend.this, MainActivity.class));
                            finish();
                        }
                    };
                    shareDialog.show();
                    // The message carries the raw payload as its object id and gets a fresh packet
                    // id that ties later send results back to it.
                    message = new ChatMessage();
                    message.setType(87);
                    message.setFromUserId(userId);
                    message.setFromUserName(session.user.getNickName());
                    message.setToUserId(friend.getUserId());
                    message.setObjectId(shareContent);
                    message.setPacketId(IdGenerator.newPacketId());
                    message.setDoubleTimeSend(TimeUtils.nowMillis());
                    // The message is stored in the local chat history before it is sent.
                    ChatMessageDao.getInstance().saveNewSingleChatMessage(userId, friend.getUserId(), message);
                    MessageSender.sendMessage(friend.getUserId(), message);
                    break;
            }
        }
    }

    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An empty or missing action is rejected before equals is called, so a null action
            // cannot throw.
            if (TextUtils.isEmpty(intent.getAction())) return;
            if (intent.getAction().equals("org.prirenia.iimm.chat.action.finish_activity")) {
                finish();
            }
        }
    };
}
