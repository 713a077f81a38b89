/*
 * Forwards content shared from another app to a chosen chat contact or group: the incoming intent
 * is turned into one ChatMessage, and a sortable pull-to-refresh list is filled by a background
 * room loader. The side bar, refresh, item-click and back listeners each get this activity and
 * work on its public fields. A FriendClickListener checks the target, shows a confirm dialog,
 * stamps and stores the message, then sends it, uploading file media first. The activity also
 * registers as a ChatMessageListener so a send result for that packet id can update the dialog.
 */
package org.prirenia.iimm.chat.ui.systemshare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.adapter.FriendListAdapter;
import app.chat.media.UploadHelper;
import app.im.client.core.xmpp.ListenerRegistry;
import app.im.client.core.xmpp.listener.ChatMessageListener;
import app.xmpp.MessageSender;
import app.chat.model.IndexEntry;
import app.chat.callbacks.FriendInfoPopup;
import app.chat.share.ShareNewGroupCloseClickListener;
import app.chat.share.ShareGroupItemClickListener;
import app.chat.share.ShareNewGroupLoadErrorCallback;
import app.chat.share.ShareRoomsLoader;
import app.chat.share.ShareGroupSideBarListener;
import app.chat.share.ShareGroupRefreshListener;
import app.chat.util.ChatUtils;
import app.util.AsyncRunner;
import app.util.TimeUtils;
import app.util.UiUtils;
import app.util.ToastUtils;
import app.chat.ui.ConfirmDialog;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Public fields are read and written by the separate share listener and loader classes, so they
 * act as shared state for the whole screen.
 */
public class ShareNewGroup extends BaseActivity implements ChatMessageListener {

    /**
     * Backing list handed to the adapter in onCreate; loaders must fill this same instance for the
     * list to show entries.
     */
    public List<IndexEntry<Friend>> friends;
    public PullToRefreshListView listView;
    public FriendListAdapter adapter;
    public static final int TITLE_NONE = 0;
    public SideBar sideBar;
    public TextView letterOverlay;
    public String currentUserId;
    public ConfirmDialog confirmDialog;
    public FriendInfoPopup loadingDialog;
    /**
     * The single message being forwarded; it is reused for whichever target is clicked.
     */
    public ChatMessage message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward);
        friends = new ArrayList();
        currentUserId = coreManager.getUserId();
        // The message is created and filled from the intent before any view setup; if the helper
        // returns true, onCreate stops here and no views, loader or message listener are set up.
        if (ChatUtils.fillMessageFromIntent(this, message = new ChatMessage())) {
            return;
        }
        getSupportActionBar().hide();

        findViewById(R.id.back_iv).setOnClickListener(new ShareNewGroupCloseClickListener(this));

        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText(getString(R.string.friends_list));
        listView = findViewById(R.id.list);
        adapter = new FriendListAdapter(this, friends);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(new ShareGroupRefreshListener(this));
        listView.setOnItemClickListener(new ShareGroupItemClickListener(this));

        letterOverlay = findViewById(R.id.sidrbar_toast);
        sideBar = findViewById(R.id.sidrbar);
        sideBar.setTextView(letterOverlay);
        sideBar.setOnTouchingLetterChangedListener(new ShareGroupSideBarListener(this));
        // Rooms load off the UI thread, with failures routed to the load-error callback instead of
        // being thrown.
        AsyncRunner.runInBackgroundWithErrorHandler(this, new ShareNewGroupLoadErrorCallback(this), new ShareRoomsLoader(this));
        // Registration lets onSendResult receive results; onDestroy removes it so the registry
        // does not keep a finished activity.
        ListenerRegistry.getInstance().listeners.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListenerRegistry.getInstance().listeners.remove(this);
    }

    @Override
    public void onSendResult(int type, String packetId) {
        // Results without a packet id cannot match the forwarded message, so they are ignored.
        if (TextUtils.isEmpty(packetId)) return;
        ChatUtils.sendMsgUiUpdate(context);
        if (message != null) {
            // Only the packet id assigned in onClick is matched, and only the STATE_SENT type
            // reaches the dialog.
            if (message.getPacketId().equals(packetId) && type == MessageSender.STATE_SENT) {
                if (confirmDialog != null) {
                    confirmDialog.showErrorState();
                }
            }
        }
    }

    @Override
    public boolean onMessageReceived(String from, ChatMessage message, boolean isGroup) {
        // Incoming messages are not consumed here, so false is returned for every message.
        return false;
    }


    /**
     * Built with one target entry; handles the button clicks of the popup held in loadingDialog.
     */
    public class FriendClickListener implements View.OnClickListener {

        public Friend friend;

        public FriendClickListener(Friend friend) {
            this.friend = friend;
        }

        @Override
        public void onClick(View v) {
            // The popup is closed on every click, before the button id is checked, so
            // loadingDialog must already be set.
            loadingDialog.dismiss();
            if (v.getId() == R.id.btn_first) {
                // A non-zero room flag sends the entry through four checks; the first that matches
                // shows its toast and ends the click without sending.
                if (friend.getRoomFlag() != 0) {
                    if (ChatUtils.isUnavailable(friend)) {
                        ToastUtils.showShortToast(getString(R.string.delete_friend_hint));
                        return;
                    }
                    if (friend.getGroupStatus() == 1) {
                        ToastUtils.showShortToast(getString(R.string.delete_group_hint));
                        return;
                    }
                    if (friend.getGroupStatus() == 2) {
                        ToastUtils.showShortToast(getString(R.string.delete_group_hint2));
                        return;
                    }
                    if (friend.getGroupStatus() == 3) {
                        ToastUtils.showShortToast(getString(R.string.delete_group_hint3));
                        return;
                    }
                }
                // The dialog is kept in the field so onSendResult and the upload failure callback
                // can reach it; its confirm choice finishes only this screen, while cancel also
                // opens MainActivity.
                confirmDialog = new ConfirmDialog(ShareNewGroup.this);
                confirmDialog.setContent(getString(R.string.back_to_app), getString(R.string.stay_in_app), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        ChatUtils.sendFinishActivityNotice(ShareNewGroup.this);
                        ShareNewGroup.this.finish();
                    }

                    @Override
                    public void onCancel() {
                        ChatUtils.sendFinishActivityNotice(ShareNewGroup.this);
                        Intent mIntent = new Intent(ShareNewGroup.this, MainActivity.class);
                        startActivity(mIntent);
                        ShareNewGroup.this.finish();
                    }
                });
                confirmDialog.show();

                // Sender, target, a fresh packet id and send time are set before saving and
                // sending, so the stored row, the outgoing packet and the id checked in
                // onSendResult all agree.
                message.setFromUserId(currentUserId);
                message.setFromUserName(coreManager.user.getNickName());
                message.setToUserId(friend.getUserId());
                message.setPacketId(UiUtils.randomUuid());
                message.setDoubleTimeSend(TimeUtils.nowDouble());
                // The message is stored locally before the send is attempted, so it is kept even
                // if the upload later fails.
                ChatMessageDao.getInstance().saveNewSingleChatMessage(currentUserId, friend.getUserId(), message);
                sendM(message);
            }
        }

        private void sendM(final ChatMessage message) {
            // Dispatch is by message type: text and type 87 go straight out, media may need an
            // upload first, and any other type is only reported as an error.
            switch (message.getType()) {
                case XmppMessage.TYPE_TEXT:
                case 87:
                    MessageSender.sendMucChatMessage(friend.getUserId(), message);
                    break;
                case XmppMessage.TYPE_IMAGE:
                case XmppMessage.TYPE_VIDEO:
                case XmppMessage.TYPE_FILE:
                    // File-based messages are uploaded first unless already uploaded
                    if (message.isUpload()) {
                        MessageSender.sendMucChatMessage(friend.getUserId(), message);
                    } else {
                        // The upload runs with the current access token and only sends in its
                        // success callback, so nothing is sent if the upload fails.
                        UploadHelper.uploadFile(ShareNewGroup.this, coreManager, coreManager.selfStatus.accessToken, currentUserId, friend.getUserId(), message, new UploadHelper.UploadListener() {

                            @Override
                            public void onFailure(String file, ChatMessage message) {
                                // On failure the confirm dialog is closed and a toast shown; the
                                // saved message stays in storage.
                                confirmDialog.dismiss();
                                ToastUtils.showShortToast(getString(R.string.upload_failed));
                            }

                            @Override
                            public void onSuccess(String file, ChatMessage message) {
                                // The activity's own message field is sent after upload, not the
                                // message passed to this callback.
                                MessageSender.sendMucChatMessage(friend.getUserId(), ShareNewGroup.this.message);
                            }

                        });
                    }
                    break;
                default:
                    ChatUtils.reportError("不可到达，");
                    break;
            }
        }
    }
}
