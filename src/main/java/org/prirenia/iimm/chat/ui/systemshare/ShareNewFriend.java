/*
 * Lets the user pick one friend to receive content that another app shared in, then saves and
 * sends that content as a chat message. onCreate fills shareMessage from the launching intent,
 * builds the friend list with a header row, letter sidebar and pull-to-refresh, and starts a
 * background friend load. A popup click handled by ShareFriendClickListener stamps, saves and
 * sends the message, uploading media first when needed. onSendResult matches send results to the
 * message by packet id and updates the dialog. A broadcast carrying the finish action closes the
 * screen.
 */
package org.prirenia.iimm.chat.ui.systemshare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.adapter.FriendListAdapter;
import app.chat.model.IndexEntry;
import app.chat.callbacks.FriendInfoPopup;
import app.chat.share.ShareFriendLoadErrorCallback;
import app.chat.share.ShareFriendsLoader;
import app.chat.share.ShareNewFriendCloseClickListener;
import app.chat.share.ShareNewFriendItemClickListener;
import app.chat.share.ShareNewFriendRefreshListener;
import app.chat.share.ShareNewFriendSideBarListener;
import app.chat.media.UploadHelper;
import app.util.AsyncRunner;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.chat.ui.ConfirmDialog;
import app.im.client.core.xmpp.ListenerRegistry;
import app.im.client.core.xmpp.listener.ChatMessageListener;
import app.xmpp.MessageSender;
import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class ShareNewFriend extends BaseActivity implements View.OnClickListener, ChatMessageListener {
    public final static int ZERO_VALUE = 0;

    public String currentUserId;
    // 好友列表
    public List<IndexEntry<Friend>> friends;
    public PullToRefreshListView friendList;
    public FriendListAdapter friendAdapter;
    public FriendInfoPopup sharePopup;
    public SideBar sideBar;
    public TextView letterOverlay;
    public ConfirmDialog confirmDialog;
    public ChatMessage shareMessage;

    /**
     * Closes the activity only when the action equals the one registered in onCreate; the isEmpty
     * check also skips intents with a null action.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals("org.prirenia.iimm.chat.action.finish_activity")) {
                    finish();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newchat_person_selected);

        friends = new ArrayList<>();
        currentUserId = coreManager.user.getUserId();
        shareMessage = new ChatMessage();

        // When this returns true, setup stops before any view, listener or receiver is wired,
        // which is why onDestroy tolerates an unregistered receiver.
        if (ChatUtils.fillMessageFromIntent(this, shareMessage)) {
            return;
        }

        getSupportActionBar().hide();
        findViewById(R.id.back_iv).setOnClickListener(new ShareNewFriendCloseClickListener(this));
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(InternationalizationHelper.getString("SELECT_CONTANTS"));

        friendList = findViewById(R.id.friend_list);
        View headerView = View.inflate(this, R.layout.item_headview_creategroup_chat, null);
        // The header is added before setAdapter; on older platform versions ListView rejects
        // headers added after an adapter is set.
        friendList.getRefreshableView().addHeaderView(headerView);

        headerView.setOnClickListener(this);
        // Only pulling down from the top triggers a refresh.
        friendList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        friendAdapter = new FriendListAdapter(this, friends);
        friendList.getRefreshableView().setAdapter(friendAdapter);
        friendList.setOnRefreshListener(new ShareNewFriendRefreshListener(this));
        friendList.setOnItemClickListener(new ShareNewFriendItemClickListener(this));
	    letterOverlay = findViewById(R.id.contactlist_letter_overlay);
	    sideBar = findViewById(R.id.contactlist_sidebar);
	    // The sidebar shows the letter under the finger in this overlay view.
	    sideBar.setTextView(letterOverlay);
	    sideBar.setOnTouchingLetterChangedListener(new ShareNewFriendSideBarListener(this));

        // The loader runs off the main thread, and any error it raises goes to
        // ShareFriendLoadErrorCallback. Both helpers receive this activity.
        AsyncRunner.runInBackgroundWithErrorHandler(this, new ShareFriendLoadErrorCallback(this),
                new ShareFriendsLoader(this));
        // Registration is what makes onSendResult fire; onDestroy removes it again.
        ListenerRegistry.getInstance().listeners.add(this);

        registerReceiver(finishReceiver, new IntentFilter("org.prirenia.iimm.chat.action.finish_activity"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListenerRegistry.getInstance().listeners.remove(this);
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, such as after the early return in onCreate.
            unregisterReceiver(finishReceiver);
        } catch (IllegalArgumentException e) {
            // never registered: onCreate stopped before setup
        }
    }

    /**
     * Bound to one friend. Any click first dismisses sharePopup, so the popup must be assigned
     * before this listener fires; only btn_first does further work.
     */
    public class ShareFriendClickListener implements View.OnClickListener {
        public Friend friend;

        public ShareFriendClickListener(Friend friend) {
            this.friend = friend;
        }

        @Override
        public void onClick(View view) {
            sharePopup.dismiss();
            if (view.getId() == R.id.btn_first) {
                // The dialog is kept in a field so that onSendResult and a failed upload can still
                // reach it after the send starts.
                confirmDialog = new ConfirmDialog(ShareNewFriend.this);
                confirmDialog.setContent(getString(R.string.back_to_app), getString(R.string.stay_in_app), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        ChatUtils.sendFinishActivityNotice(ShareNewFriend.this);
                    }

                    @Override
                    public void onCancel() {
                        ChatUtils.sendFinishActivityNotice(ShareNewFriend.this);
                        startActivity(new Intent(ShareNewFriend.this, MainActivity.class));
                        finish();
                    }
                });
                confirmDialog.show();

                //公共处理
                shareMessage.setFromUserId(coreManager.user.getUserId());
                shareMessage.setFromUserName(coreManager.user.getNickName());
                shareMessage.setToUserId(friend.getUserId());
                // Each click replaces the packet id on the single shared message. If the user
                // sends to friend A and then to friend B, only results for B's id match in
                // onSendResult.
                shareMessage.setPacketId(UiUtils.randomUuid());
                shareMessage.setDoubleTimeSend(TimeUtils.nowDouble());
                // The message is stored locally under the sender and receiver ids before any
                // network send, whatever its type.
                ChatMessageDao.getInstance().saveNewSingleChatMessage(coreManager.user.getUserId(), friend.getUserId(), shareMessage);

                //根据类型进行特殊处理
                int type = shareMessage.getType();
                // Text and type 87 are sent as they are. Image, video and file messages go through
                // an upload first unless they are already marked uploaded.
                switch (type) {
                    case XmppMessage.TYPE_TEXT:
                    case 87:
                        MessageSender.sendChatMessage(friend.getUserId(), shareMessage);
                        break;
                    case XmppMessage.TYPE_IMAGE:
                    case XmppMessage.TYPE_VIDEO:
                    case XmppMessage.TYPE_FILE:
                        if (!shareMessage.isUpload()) {//如果改消息未上传成功，则上传再发送消息
                            // A successful upload sends the same shareMessage. A failed upload
                            // dismisses the dialog and shows a toast, so nothing is sent.
                            UploadHelper.uploadFile(ShareNewFriend.this, coreManager, coreManager.selfStatus.accessToken, coreManager.user.getUserId(),
                                    friend.getUserId(), shareMessage, new UploadHelper.UploadListener() {
                                        @Override
                                        public void onSuccess(String fromUserId, ChatMessage chatMessage) {
                                            MessageSender.sendChatMessage(friend.getUserId(), shareMessage);
                                        }

                                        @Override
                                        public void onFailure(String fromUserId, ChatMessage chatMessage) {
                                            confirmDialog.dismiss();
                                            ToastUtils.showShortToast(getString(R.string.upload_failed));
                                        }
                                    });
                        } else {
                            MessageSender.sendChatMessage(friend.getUserId(), shareMessage);
                        }
                        break;
                    default:
                        // Any other type is only reported; the message stays saved locally but is
                        // not sent.
                        ChatUtils.reportError("不可到达，");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The header view registered in onCreate routes its clicks here.
        switch (view.getId()) {
            case R.id.rl_newFriend:
                // The launching intent is reused with a new target class, so its shared-content
                // extras carry over to ShareNewGroup.
                Intent intent = getIntent();
                intent.setClass(this, ShareNewGroup.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onMessageReceived(String from, ChatMessage message, boolean isMyMessage) {
        // Incoming messages are not handled on this screen.
        return false;
    }

    @Override
    public void onSendResult(int resultCode, String packetId) {
        if (TextUtils.isEmpty(packetId)) {
            return;
        }
        // The UI update notice goes out for every non-empty packet id, including ones that are not
        // from this share.
        ChatUtils.sendMsgUiUpdate(this.context);

        if (shareMessage != null && TextUtils.equals(shareMessage.getPacketId(), packetId)) {
            // Only a result code of 1 for the share's own packet switches the dialog to its error
            // state; other codes change nothing here.
            if (resultCode == 1) {
                if (confirmDialog != null) {
                    confirmDialog.showErrorState();
                }
            }
        }
    }
}
