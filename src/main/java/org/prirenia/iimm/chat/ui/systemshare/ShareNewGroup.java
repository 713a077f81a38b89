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

import app.common.util.AppUtils;
import app.chat.ui.adapter.FriendListAdapter;
import app.chat.media.UploadHelper;
import app.im.sdk.core.messaging.ListenerManager;
import app.im.client.core.xmpp.listener.ChatMessageListener;
import app.xmpp.MessageSender;
import app.im.sdk.core.sort.SortItem;
import app.im.sdk.core.ui.dialog.FriendActionDialog;
import app.im.sdk.core.ui.share.BackClickListener;
import app.im.sdk.core.ui.share.FriendItemClickListener;
import app.im.sdk.core.ui.share.FriendListErrorHandler;
import app.im.sdk.core.ui.share.FriendListResultHandler;
import app.im.sdk.core.ui.share.LetterChangedListener;
import app.im.sdk.core.ui.share.RefreshListener;
import app.chat.util.ChatUtils;
import app.im.sdk.core.util.FriendLoader;
import app.im.sdk.core.util.IdGenerator;
import app.util.ToastUtils;
import app.im.sdk.core.widget.ShareResultDialog;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class ShareNewGroup extends BaseActivity implements ChatMessageListener {

    public List<SortItem<Friend>> friends;
    public PullToRefreshListView listView;
    public FriendListAdapter adapter;
    public static final int TITLE_NONE = 0;
    public SideBar sideBar;
    public TextView letterOverlay;
    public String currentUserId;
    public ShareResultDialog confirmDialog;
    public FriendActionDialog loadingDialog;
    public ChatMessage message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward);
        // The adapter is built on this same list, so it must exist before the adapter is created.
        friends = new ArrayList();
        currentUserId = appConfig.session.getUserId();
        // When readShareIntent returns true, setup stops here, so no views are wired, no friends
        // are loaded and this activity is never added to the listeners.
        if (AppUtils.readShareIntent(this, message = new ChatMessage())) {
            return;
        }
        getSupportActionBar().hide();

        findViewById(R.id.back_iv).setOnClickListener(new BackClickListener(this));

        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(getString(R.string.friends_list));
        listView = (PullToRefreshListView) findViewById(R.id.list);
        adapter = new FriendListAdapter(this, friends);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnItemClickListener(new FriendItemClickListener(this));

        letterOverlay = (TextView) findViewById(R.id.sidrbar_toast);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setTextView(letterOverlay);
        sideBar.setOnTouchingLetterChangedListener(new LetterChangedListener(this));
        FriendLoader.load(this, new FriendListResultHandler(this), new FriendListErrorHandler(this));
        // Registered last, and removed in onDestroy, so acks stop reaching a destroyed activity.
        ListenerManager.getInstance().listeners.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListenerManager.getInstance().listeners.remove(this);
    }

    @Override
    public void onMessageAck(int type, String packetId) {
        if (TextUtils.isEmpty(packetId)) return;
        AppUtils.onShareAck(context);
        if (message != null) {
            // Only the ack for the packet id assigned in the click handler, with type 1, marks the
            // dialog as sent; acks for other packets still reach onShareAck above.
            if (message.getPacketId().equals(packetId) && type == 1) {
                if (confirmDialog != null) {
                    confirmDialog.markSent();
                }
            }
        }
    }

    @Override
    public boolean handleMessage(String from, ChatMessage message, boolean isGroup) {
        // Incoming messages are not handled here; only acks matter to this screen.
        return false;
    }


    /**
     * Handles a button in the action dialog for one friend or group.
     */
    public class FriendClickListener implements View.OnClickListener {

        public Friend friend;

        public FriendClickListener(Friend friend) {
            this.friend = friend;
        }

        @Override
        public void onClick(View v) {
            // The action dialog is closed for every button, not only for add.
            loadingDialog.dismiss();
            if (v.getId() == R.id.add) {
                // The group status checks run only when roomFlag is nonzero, and each listed
                // status stops the share with its own hint before anything is saved or sent.
                if (friend.getRoomFlag() != 0) {
                    if (ChatUtils.isUnavailable(friend)) {
                        ToastUtils.show(getString(R.string.delete_friend_hint));
                        return;
                    }
                    if (friend.getGroupStatus() == 1) {
                        ToastUtils.show(getString(R.string.delete_group_hint));
                        return;
                    }
                    if (friend.getGroupStatus() == 2) {
                        ToastUtils.show(getString(R.string.delete_group_hint2));
                        return;
                    }
                    if (friend.getGroupStatus() == 3) {
                        ToastUtils.show(getString(R.string.delete_group_hint3));
                        return;
                    }
                }
                // The dialog is stored in a field before sending so that onMessageAck can mark it
                // sent when the ack arrives.
                confirmDialog = new ShareResultDialog(ShareNewGroup.this);
                confirmDialog.setup(getString(R.string.hint), getString(R.string.forwarding), new ShareResultDialog.OnActionListener() {
                    @Override
                    public void onExit() {
                        AppUtils.finishShare(ShareNewGroup.this);
                        ShareNewGroup.this.finish();
                    }

                    @Override
                    public void onOpenApp() {
                        AppUtils.finishShare(ShareNewGroup.this);
                        Intent mIntent = new Intent(ShareNewGroup.this, MainActivity.class);
                        startActivity(mIntent);
                        ShareNewGroup.this.finish();
                    }
                });
                confirmDialog.show();

                message.setFromUserId(currentUserId);
                message.setFromUserName(appConfig.session.getNickName());
                message.setToUserId(friend.getUserId());
                // A fresh packet id is set on every send, before saving and sending, because the
                // ack is matched against it.
                message.setPacketId(IdGenerator.nextPacketId());
                message.setDoubleTimeSend(ChatUtils.currentDoubleTime());
                // The message is saved locally before it is sent or uploaded, so it is stored even
                // if the upload later fails.
                ChatMessageDao.getInstance().saveNewSingleChatMessage(appConfig.session.getUserId(), friend.getUserId(), message);
                sendM(message);
            }
        }

        private void sendM(final ChatMessage message) {
            // Type 1 is sent directly, types 2, 6 and 9 are uploaded first unless already
            // uploaded, and any other type is reported and not sent.
            switch (message.getType()) {
                case 1:
                    MessageSender.sendMessage(friend.getUserId(), message);
                    break;
                case 2:
                case 6:
                case 9:
                    // File-based messages are uploaded first unless already uploaded
                    if (message.isUpload()) {
                        MessageSender.sendMessage(friend.getUserId(), message);
                    } else {
                        UploadHelper.upload(ShareNewGroup.this, appConfig, appConfig.appSession.accessToken, appConfig.session.getUserId(), friend.getUserId(), message, new UploadHelper.UploadListener() {

                            @Override
                            public void onFailure(String file, ChatMessage message) {
                                // On upload failure the forwarding dialog is closed and nothing is
                                // sent.
                                confirmDialog.dismiss();
                                ToastUtils.show(getString(R.string.upload_failed));
                            }

                            @Override
                            public void onSuccess(String file, ChatMessage message) {
                                MessageSender.sendMessage(friend.getUserId(), ShareNewGroup.this.message);
                            }

                        });
                    }
                    break;
                default:
                    // Nothing is sent here, and the forwarding dialog stays open.
                    AppUtils.reportError("不可到达，");
                    break;
            }
        }
    }
}
