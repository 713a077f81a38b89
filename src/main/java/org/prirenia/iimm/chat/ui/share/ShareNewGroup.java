/*
 * Lets the user pick a group to receive an incoming share. It uses the same layout, payload
 * parsing, background loading through AsyncRunner and chat-listener registration as the contact
 * screen, but has no header row and no finish receiver. GroupClickListener checks an entry's room
 * state before sharing. For entries with a nonzero room flag, a locked room or a group status of
 * 1, 2 or 3 shows a toast and stops. Otherwise it shows the confirm dialog and saves and sends a
 * type 87 message with the raw payload; onSendResult marks the dialog as failed when that packet
 * id comes back with code 1.
 */
package org.prirenia.iimm.chat.ui.share;

import android.content.Intent;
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
import app.share.ui.ShareNewGroupCloseListener;
import app.share.ui.ShareNewGroupItemClickListener;
import app.share.ui.ShareNewGroupLoadErrorConsumer;
import app.share.ui.ShareNewGroupLoader;
import app.share.ui.ShareNewGroupRefreshListener;
import app.share.ui.ShareNewGroupSideBarListener;
import app.util.AsyncRunner;
import app.im.client.core.util.IdGenerator;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.chat.ui.ConfirmDialog;
import app.im.client.core.xmpp.ListenerRegistry;
import app.im.client.core.xmpp.listener.ChatMessageListener;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.ShareBean;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class ShareNewGroup extends BaseActivity implements ChatMessageListener {
    public static final int REQUEST_CODE = 0;
    public PullToRefreshListView refreshListView;
    public TextView letterHint;
    public SideBar sideBar;
    /**
     * Created empty in onCreate and handed to the adapter; it holds the group entries shown in the
     * list.
     */
    public List<IndexEntry<Friend>> friends;
    public FriendListAdapter adapter;
    public String userId;
    /**
     * Dismissed at the start of every GroupClickListener click, so it has to be assigned before
     * any such click arrives.
     */
    public FriendInfoPopup dialog;
    /**
     * Raw JSON share payload, stored unparsed as the object id of each share message.
     */
    public String shareContent;
    public ShareBean shareBean;
    public ConfirmDialog shareDialog;
    /**
     * Most recent share message; a new click replaces it, so send results for an earlier share no
     * longer match.
     */
    public ChatMessage message;

    public ShareNewGroup() {
        new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_share_base_new);
        this.friends = new ArrayList<>();
        this.userId = session.user.getUserId();
        shareContent = getIntent().getStringExtra("extra_share_content");
        // Parsed only so the confirm text can show the sharing app's name.
        shareBean = JSON.parseObject(shareContent, ShareBean.class);
        getSupportActionBar().hide();
        View closeView = findViewById(R.id.close);
        closeView.setOnClickListener(new ShareNewGroupCloseListener(this));
        TextView titleText = findViewById(R.id.title_tv);
        titleText.setText(getString(R.string.select_group));
        refreshListView = findViewById(R.id.refresh_listview);

        // No header row is added here, so list positions start directly at the first group.
        adapter = new FriendListAdapter(this, friends);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.getRefreshableView().setAdapter(adapter);
        refreshListView.setOnRefreshListener(new ShareNewGroupRefreshListener(this));
        refreshListView.setOnItemClickListener(new ShareNewGroupItemClickListener(this));

        letterHint = findViewById(R.id.letter_hint);
        sideBar = findViewById(R.id.side_bar);
        sideBar.setTextView(letterHint);
        sideBar.setOnTouchingLetterChangedListener(new ShareNewGroupSideBarListener(this));
        // Errors from the background loader go to the error consumer, not to this method.
        AsyncRunner.runInBackgroundWithErrorHandler(this, new ShareNewGroupLoadErrorConsumer(this), new ShareNewGroupLoader(this));
        // Registration makes onSendResult receive send results; onDestroy removes it again.
        ListenerRegistry.getInstance().listeners.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListenerRegistry.getInstance().listeners.remove(this);
    }
    @Override
    public void onSendResult(int messageId, String packetId) {
        // Results without a packet id are ignored before any UI work is done.
        if (TextUtils.isEmpty(packetId))
            return;
        ChatUtils.sendMsgUiUpdate(context);
        // Only a result for the pending message with code 1 shows the error; any other code or
        // packet id leaves the dialog unchanged.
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
     * Bound to a single group entry, it reacts to clicks on its popup.
     */
    public class GroupClickListener implements View.OnClickListener {
        public Friend friend;

        public GroupClickListener(Friend friend) {
            this.friend = friend;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            switch (v.getId()) {
                case R.id.friend_layout:
                    // Entries with a zero room flag skip all room checks and go straight to
                    // sharing.
                    if (friend.getRoomFlag() != 0) {
                        // 先要判断房间状态
                        if (TimeUtils.isRoomLocked(friend)) {
                            ToastUtils.showShortToast(getString(R.string.tip_room_locked));
                            return;
                        }

                        // Each rejected status shows its own toast and returns before any dialog
                        // or message is created.
                        if (friend.getGroupStatus() == 1) {
                            ToastUtils.showShortToast(getString(R.string.tip_room_has_been_frozen));
                            return;
                        } else if (friend.getGroupStatus() == 2) {
                            ToastUtils.showShortToast(getString(R.string.tip_room_has_been_disbanded));
                            return;
                        } else if (friend.getGroupStatus() == 3) {
                            ToastUtils.showShortToast(getString(R.string.groupRemoveMember_1));
                            return;
                        }
                    }
                    // The dialog is shown before the message is sent, so a failing send result can
                    // still reach it.
                    shareDialog = new ConfirmDialog(ShareNewGroup.this);
                    shareDialog.confirmText = getString(R.string.sure_share_bing_share, shareBean.getAppName());
                    shareDialog.listener = new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            // Confirm broadcasts the finish action and closes this screen
                            // directly, since it has no finish receiver.
                            ChatUtils.sendFinishActivity(ShareNewGroup.this);
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            // Cancel broadcasts the finish action, opens the main screen and
                            // closes this one.
                            ChatUtils.sendFinishActivity(ShareNewGroup.this);
                            startActivity(new Intent(ShareNewGroup.this, MainActivity.class));
                            finish();
                        }
                    };
                    shareDialog.show();
                    // A fresh packet id ties later send results back to this message, whose object
                    // id holds the raw payload.
                    message = new ChatMessage();
                    message.setType(87);
                    message.setFromUserId(userId);
                    message.setFromUserName(session.user.getNickName());
                    message.setToUserId(friend.getUserId());
                    message.setObjectId(shareContent);
                    message.setPacketId(IdGenerator.newPacketId());
                    message.setDoubleTimeSend(TimeUtils.nowMillis());
                    // The message is stored in the local single-chat history under the group's
                    // user id before it is sent.
                    ChatMessageDao.getInstance().saveNewSingleChatMessage(userId, friend.getUserId(), message);
                    MessageSender.sendMessage(friend.getUserId(), message);
                    break;
            }
        }
    }
}
